/*
 * Package-private helper returning the clock of ClockProvider.Default.INSTANCE.
 */
package time;

import time.Clock;

abstract class FallbackClock {
    public static final Clock getFallbackClock() {
        return ClockProvider.Default.INSTANCE.clock();
    }
}
