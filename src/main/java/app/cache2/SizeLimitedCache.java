/*
 * Abstract LRU cache bounded by a total size that subclasses define through sizeOf. entryRemoved
 * is called for every evicted, replaced or removed entry. Entries live in an access-ordered map,
 * so the first entry is the least recently used, and trimToSize evicts from the front until the
 * total fits. The running total is cached in size, where -1 marks it invalid. getSize then
 * rebuilds it by summing sizeOf over all entries.
 */
package app.cache2;

import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class SizeLimitedCache {
    private long maxSize;
    private final Map map;
    private long size;

    public SizeLimitedCache(long j) {
        this.maxSize = j;
        // Mask 3 selects the defaults, capacity 0 and load factor 0.75, in an access-ordered map.
        this.map = CollectionUtils.newAccessOrderMap$default(0, 0.0F, 3, null);
        // maxSize must be positive. For zero or below, the constructor throws
        // IllegalArgumentException.
        if (j > 0) {
            return;
        }
        throw new IllegalArgumentException("maxSize <= 0".toString());
    }

    private final long safeSizeOf(Object obj, Object obj2) {
        try {
            long entrySize = sizeOf(obj, obj2);
            if (entrySize < 0) {
                throw new IllegalStateException(("sizeOf(" + obj + ", " + obj2 + ") returned a negative value: " + entrySize).toString());
            }
            return entrySize;
        } catch (Exception e) {
            // Any failure from sizeOf, including the negative-size check, first marks the total as
            // unknown. The next getSize then rebuilds it instead of trusting a partly updated
            // value.
            size = -1L;
            throw e;
        }
    }

    private final long computeSize() {
        long length = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            length += safeSizeOf(entry.getKey(), entry.getValue());
        }
        return length;
    }

    //清理到指定的缓存大小
    public final void trimToSize(long j) {
        while (true) {
            if (getSize() <= j) {
                return;
            }
            if (map.isEmpty()) {
                if (getSize() != 0) {
                    // An empty map with a nonzero total means sizeOf gave different answers for
                    // the same entry at different times.
                    throw new IllegalStateException("sizeOf() is returning inconsistent values".toString());
                }
                return;
            }
            Map.Entry entry = (Map.Entry) CollectionsKt.first(map.entrySet());
            Object key = entry.getKey();
            Object value = entry.getValue();
            // The entry is taken out of the map before its size is subtracted. If sizeOf then
            // fails, the recount covers only the entries that remain.
            map.remove(key);
            size = getSize() - safeSizeOf(key, value);
            entryRemoved(key, value, null);
        }
    }

    public final void evictAll() {
        // -1 is below any reachable total, so every entry is evicted. With an empty map and a
        // total of 0, the loop ends normally.
        trimToSize(-1L);
    }


    public final Object put(Object k, Object v) {
        Object put = map.put(k, v);
        // The new entry's size is added, and a replaced value's size is subtracted before
        // trimming. For example, with maxSize 100 and a total of 90, putting a size-20 value over
        // an old size-5 value gives 110, then 105. Least recently used entries are then evicted
        // until the total is 100 or less.
        size = getSize() + safeSizeOf(k, v);
        if (put != null) {
            size = getSize() - safeSizeOf(k, put);
            entryRemoved(k, put, v);
        }
        trimToSize(maxSize);
        return put;
    }

    public abstract void entryRemoved(Object obj, Object obj2, Object newValue);

    public final long getMaxSize() {
        return this.maxSize;
    }

    // Later puts keep to the new limit; current entries are trimmed down to it now.
    public final void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        trimToSize(maxSize);
    }


    public final Object remove(Object obj) {
        Object remove = map.remove(obj);
        if (remove != null) {
            size = getSize() - safeSizeOf(obj, remove);
            entryRemoved(obj, remove, null);
        }
        return remove;
    }


    public final long getSize() {
        if (size == -1) {
            size = computeSize();
        }
        return size;
    }

    public final Object get(Object obj) {
        // Because the map is access-ordered, a hit moves this entry to the most recently used end
        // and protects it from the next eviction.
        return map.get(obj);
    }

    public abstract long sizeOf(Object obj, Object obj1);
}
