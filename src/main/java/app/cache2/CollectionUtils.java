/*
 * Builds an access-ordered LinkedHashMap and read-only snapshots of maps and lists. Each snapshot
 * takes an empty, singleton or wrapped-copy form depending on its size.
 */
package app.cache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class CollectionUtils {


    /**
     * With accessOrder set to true, every get or put moves the entry to the end. Iteration
     * therefore starts at the least recently used entry, which SizeLimitedCache evicts first.
     */
    public static final Map newAccessOrderMap(int i, float f) {
        return new LinkedHashMap(i, f, true);
    }

    public static final Map unmodifiableMapCopy(Map map) {
        Map singletonMap;
        int size = map.size();
        if (size == 0) {
            singletonMap = MapsKt.emptyMap();
        } else if (size != 1) {
            // Copying before wrapping means later changes to the caller's map don't show through
            // the returned view.
            singletonMap = Collections.unmodifiableMap(new LinkedHashMap(map));
        } else {
            Map.Entry entry = (Map.Entry) CollectionsKt.first(map.entrySet());
            singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return singletonMap;
    }

    public static final List unmodifiableListCopy(List list) {
        int size = list.size();
        if (size == 0) {
            return CollectionsKt.emptyList();
        }
        if (size == 1) {
            return Collections.singletonList(CollectionsKt.first(list));
        }
        return Collections.unmodifiableList(new ArrayList(list));
    }

    /**
     * Mask bit 1 replaces i with 0 and bit 2 replaces f with 0.75. With mask 3, both arguments are
     * ignored, giving capacity 0 and load factor 0.75.
     */
    public static Map newAccessOrderMap$default(int i, float f, int mask, Object marker) {
        return newAccessOrderMap((mask & 1) != 0 ? 0 : i, (mask & 2) != 0 ? 0.75F : f);
    }
}
