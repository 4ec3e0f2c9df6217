/*
 * Twelve months, JANUARY to DECEMBER, in calendar order, so ordinal() runs from 0 to 11;
 * getEntries hands out one list cached at class load.
 */
package time;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries ALL_MONTHS = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ALL_MONTHS;
    }
}
