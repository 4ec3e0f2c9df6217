/*
 * Size-limited map behind LruMemoryCache. Each entry weighs its stored byte count. When the base
 * class reports an entry removed, that entry's image, metadata and size are written to the owning
 * cache's disk cache. The untyped overrides cast their arguments and forward to the typed methods.
 */
package app.cache;

import app.cache2.SizeLimitedCache;

public final class LruEntries extends SizeLimitedCache {
    final LruMemoryCache cache;

    LruEntries(long maxSize, LruMemoryCache lruMemoryCache) {
        super(maxSize);
        this.cache = lruMemoryCache;
    }

    public long sizeOfEntry(ImageCache.CacheKey cacheKey, LruMemoryCache.CacheEntry cacheEntry) {
        return cacheEntry.getByteCount();
    }

    /**
     * The replacing value is not used; only the old entry is written out.
     */
    public void onEntryRemoved(ImageCache.CacheKey cacheKey, LruMemoryCache.CacheEntry cacheEntry, LruMemoryCache.CacheEntry cacheEntry2) {
        LruMemoryCache.getDiskCache(this.cache).put(cacheKey, cacheEntry.getImage(), cacheEntry.getMetadata(), cacheEntry.getByteCount());
    }

    @Override // app.cache2.SizeLimitedCache
    public long sizeOf(Object key, Object value) {
        return sizeOfEntry((ImageCache.CacheKey) key, (LruMemoryCache.CacheEntry) value);
    }

    @Override // app.cache2.SizeLimitedCache
    public void entryRemoved(Object key, Object oldValue, Object newValue) {
        onEntryRemoved((ImageCache.CacheKey) key, (LruMemoryCache.CacheEntry) oldValue, (LruMemoryCache.CacheEntry) newValue);
    }
}
