/*
 * Returns the clock obtained from FallbackClock and does nothing else.
 */
package time;

import time.Clock;

public abstract class ClockKt {
    public static final Clock getDefaultClock() {
        return FallbackClock.getFallbackClock();
    }
}
