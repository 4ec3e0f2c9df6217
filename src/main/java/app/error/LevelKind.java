package app.error;

import enums.EnumLookup;
import enums.EnumLookups;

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


    private static final EnumLookup ENTRIES = EnumLookups.of(values());

}
