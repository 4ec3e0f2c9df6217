/*
 * Builds a Chronology by passing both arguments straight to WxApiHolder.create.
 */
package time;

import calendar.CalendarType;

public abstract class ChronoKt {
    public static final Chronology createChronology(CalendarType calendarType, BitmapConfigs config) {
        return WxApiHolder.create(calendarType, config);
    }
}
