/*
 * Memory tier for images, bounded by a total size and backed by a disk cache. Entries live in an
 * LruEntries map that weighs each one by the size given at put, and entries that map reports
 * removed are written to the disk cache. Lookups read memory only and wrap each hit in a new cache
 * value.
 */
package app.cache;

import app.image.Bitmap2;

import java.util.Map;

public final class LruMemoryCache implements SizedCache {
    private final DiskCache diskCache;
    private final LruEntries lru;

    /**
     * Static accessor that LruEntries uses to reach the disk cache when an entry is removed.
     */
    public static final DiskCache getDiskCache(LruMemoryCache lruMemoryCache) {
        return lruMemoryCache.diskCache;
    }

    public LruMemoryCache(long maxSize, DiskCache diskCache) {
        this.diskCache = diskCache;
        this.lru = new LruEntries(maxSize, this);
    }

    @Override // app.cache.SizedCache
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        CacheEntry cacheEntry = (CacheEntry) this.lru.get(cacheKey);
        if (cacheEntry != null) {
            return new ImageCache.CacheValue(cacheEntry.getImage(), cacheEntry.getMetadata());
        }
        return null;
    }

    public final long getMaxSize() {
        return this.lru.getMaxSize();
    }

    @Override // app.cache.SizedCache
    public void put(ImageCache.CacheKey cacheKey, Bitmap2 bitmap2, Map map, long size) {
        // An item larger than the whole limit is never kept in memory. With limit 100 and size
        // 150, any old memory copy under the key is removed and the new item goes straight to
        // disk.
        if (size > getMaxSize()) {
            this.lru.remove(cacheKey);
            this.diskCache.put(cacheKey, bitmap2, map, size);
        } else {
            this.lru.put(cacheKey, new CacheEntry(bitmap2, map, size));
        }
    }

    @Override // app.cache.SizedCache
    public void clear() {
        this.lru.evictAll();
    }

    @Override // app.cache.SizedCache
    public long getSize() {
        return this.lru.getSize();
    }

    @Override // app.cache.SizedCache
    public void setMaxSize(long maxSize) {
        // Stores the new limit, and trims current entries down to it.
        this.lru.setMaxSize(maxSize);
    }

    @Override // app.cache.SizedCache
    public boolean contains(ImageCache.CacheKey cacheKey) {
        // The key is looked up without removing it, so a true result leaves the entry in memory.
        return this.lru.get(cacheKey) != null;
    }

    /**
     * Immutable holder of an image, its metadata and the size given by the caller, which serves as
     * its weight.
     */
    static final class CacheEntry {
        private final long byteCount;
        private final Bitmap2 image;
        private final Map metadata;

        public CacheEntry(Bitmap2 bitmap2, Map map, long byteCount) {
            this.image = bitmap2;
            this.metadata = map;
            this.byteCount = byteCount;
        }

        public final Map getMetadata() {
            return this.metadata;
        }

        public final long getByteCount() {
            return this.byteCount;
        }

        public final Bitmap2 getImage() {
            return this.image;
        }
    }
}
