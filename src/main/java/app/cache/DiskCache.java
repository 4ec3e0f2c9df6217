/*
 * Contract for a store of images, each with a metadata map and a byte size, looked up by cache
 * key.
 */
package app.cache;

import app.image.Bitmap2;

import java.util.Map;

public interface DiskCache {
    void clear();

    boolean contains(ImageCache.CacheKey cacheKey);

    ImageCache.CacheValue get(ImageCache.CacheKey cacheKey);

    void put(ImageCache.CacheKey cacheKey, Bitmap2 bitmap2, Map map, long size);
}
