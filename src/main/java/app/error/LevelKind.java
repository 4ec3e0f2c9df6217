package app.error;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Type of problem if deprecated usage occurs
 */
public enum LevelKind {
    /**
     * WARNING is the default level used by Deprecated.level().
     */
    WARNING,

    ERROR,

    HIDDEN;


    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
