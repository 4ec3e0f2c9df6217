package time;

import enums.EnumLookup;
import enums.EnumLookups;

public enum MonthOfYear {
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    /**
     * Cached once, because values() returns a new array copy on each call.
     */
    private static final EnumLookup ALL_MONTHS = EnumLookups.of(values());

    public static EnumLookup getEntries() {
        return ALL_MONTHS;
    }
}
