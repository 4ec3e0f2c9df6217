/*
 * Three lazy modes; ENTRIES caches their list, built once from values().
 */
package app.error;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LazyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE;


    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
