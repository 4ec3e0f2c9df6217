package time;

import enums.EnumLookup;
import enums.EnumLookups;

public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    /**
     * Cached once, because values() returns a fresh array copy on every call.
     */
    private static final EnumLookup ALL_DAYS = EnumLookups.of(values());

    public static EnumLookup getEntries() {
        return ALL_DAYS;
    }
}
