package app.error;

import enums.EnumLookup;
import enums.EnumLookups;

/**
 * Declaration order fixes each constant's ordinal and its place in values().
 */
public enum LazyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE;


    private static final EnumLookup ENTRIES = EnumLookups.of(values());

}
