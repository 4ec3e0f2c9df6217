/*
 * Disk tier that stores nothing: writes and clears are ignored, lookups return null and membership
 * checks return false, so every query is a miss.
 */
package app.cache;

import app.image.Bitmap2;

import java.util.Map;

public final class NoOpDiskCache implements DiskCache {
    @Override // app.cache.DiskCache
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        return null;
    }

    @Override // app.cache.DiskCache
    public void put(ImageCache.CacheKey cacheKey, Bitmap2 bitmap2, Map map, long size) {
    }

    @Override // app.cache.DiskCache
    public void clear() {
    }

    @Override // app.cache.DiskCache
    public boolean contains(ImageCache.CacheKey cacheKey) {
        return false;
    }
}
