/*
 * Two-tier image cache that runs every operation under one private lock. Reads try the memory tier
 * first and fall back to the disk tier. Writes, size queries and limit changes go only to the
 * memory tier, which decides whether entries reach disk, while clear empties both tiers.
 */
package app.cache;

public final class SynchronizedCache implements ImageCache {
    private final DiskCache disk;
    private final SizedCache memory;
    /**
     * Private monitor shared by every method, so outside code that locks on the instance does not
     * contend with the cache's own locking.
     */
    private final Object lock = new Object();

    public SynchronizedCache(SizedCache sizedCache, DiskCache diskCache) {
        this.memory = sizedCache;
        this.disk = diskCache;
    }

    @Override // app.cache.ImageCache
    public ImageCache.CacheValue get(ImageCache.CacheKey cacheKey) {
        ImageCache.CacheValue cacheValue;
        synchronized (this.lock) {
            cacheValue = this.memory.get(cacheKey);
            if (cacheValue == null) {
                cacheValue = this.disk.get(cacheKey);
            }
            if (cacheValue != null && !cacheValue.getImage().isShareable()) {
                contains(cacheKey);
            }
        }
        return cacheValue;
    }

    @Override // app.cache.ImageCache
    public void put(ImageCache.CacheKey cacheKey, ImageCache.CacheValue cacheValue) {
        synchronized (this.lock) {
            long size = cacheValue.getImage().getSize();
            // A negative size is rejected before either tier is touched; for example, size -1
            // throws and leaves the cache unchanged.
            if (size < 0) {
                throw new IllegalStateException("Image size must be non-negative: " + size);
            }
            this.memory.put(cacheKey, cacheValue.getImage(), cacheValue.getExtras(), size);
        }
    }

    @Override // app.cache.ImageCache
    public void clear() {
        synchronized (this.lock) {
            this.memory.clear();
            this.disk.clear();
        }
    }

    @Override // app.cache.ImageCache
    public long getSize() {
        long size;
        synchronized (this.lock) {
            size = this.memory.getSize();
        }
        return size;
    }

    @Override // app.cache.ImageCache
    public void setMaxSize(long maxSize) {
        synchronized (this.lock) {
            this.memory.setMaxSize(maxSize);
        }
    }

    public boolean contains(ImageCache.CacheKey cacheKey) {
        boolean found;
        synchronized (this.lock) {
            boolean contains = this.memory.contains(cacheKey);
            // Both tiers are always queried, and the two results are combined afterwards.
            boolean contains2 = this.disk.contains(cacheKey);
            found = contains || contains2;
        }
        return found;
    }
}
