/*
 * Public access to the clock that DefaultClock takes from Chronology.Default.
 */
package time;

import time.Clock;

public abstract class SystemClockKt {
    public static final Clock getSystemClock() {
        return DefaultClock.getClock();
    }
}
