/*
 * Converts a month to its number through MonthMapping.toNumber.
 */
package time;

public abstract class MonthOfYearKt {
    public static final int monthToInt(MonthOfYear month) {
        return MonthMapping.toNumber(month);
    }
}
