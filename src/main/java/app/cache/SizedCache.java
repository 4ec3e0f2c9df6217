/*
 * Contract for a memory image tier that has a total byte size and an adjustable limit, keyed like
 * the disk tier.
 */
package app.cache;

import app.image.Bitmap2;

import java.util.Map;

public interface SizedCache {
    void clear();

    boolean contains(ImageCache.CacheKey cacheKey);

    ImageCache.CacheValue get(ImageCache.CacheKey cacheKey);

    long getSize();

    void put(ImageCache.CacheKey cacheKey, Bitmap2 bitmap2, Map map, long size);

    void setMaxSize(long maxSize);
}
