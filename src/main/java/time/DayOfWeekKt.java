/*
 * Converts between DayOfWeek and int by delegating both directions to ThirdPartyConfig.
 */
package time;

public abstract class DayOfWeekKt {
    public static final DayOfWeek dayOfWeekFromInt(int day) {
        return ThirdPartyConfig.fromInt(day);
    }

    public static final int dayOfWeekToInt(DayOfWeek day) {
        return ThirdPartyConfig.toInt(day);
    }
}
