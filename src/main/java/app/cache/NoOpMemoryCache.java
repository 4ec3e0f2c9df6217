/*
 * Memory tier that keeps nothing in memory. Every read misses, the size stays zero, and limits and
 * clears are ignored, while each put is handed straight to the wrapped disk cache.
 */
package app.cache;

import app.image.Bitmap2;

import java.util.Map;

public final class NoOpMemoryCache implements SizedCache {
    private final DiskCache delegate;

    public NoOpMemoryCache(DiskCache diskCache) {
        this.delegate = diskCache;
    }

    @Override // app.cache.SizedCache
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        return null;
    }

    @Override // app.cache.SizedCache
    public void put(ImageCache.CacheKey cacheKey, Bitmap2 bitmap2, Map map, long size) {
        // Forwarding keeps written images reachable through the disk tier even though this tier
        // holds none.
        this.delegate.put(cacheKey, bitmap2, map, size);
    }

    @Override // app.cache.SizedCache
    public void clear() {
    }

    @Override // app.cache.SizedCache
    public long getSize() {
        return 0L;
    }

    @Override // app.cache.SizedCache
    public void setMaxSize(long maxSize) {
    }

    @Override // app.cache.SizedCache
    public boolean contains(ImageCache.CacheKey cacheKey) {
        return false;
    }
}
