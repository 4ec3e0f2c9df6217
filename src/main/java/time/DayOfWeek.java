/*
 * Seven days from MONDAY to SUNDAY; getEntries returns one cached list, built once from values()
 * when the class loads.
 */
package time;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY;

    private static final EnumEntries ALL_DAYS = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ALL_DAYS;
    }
}
