/*
 * Package-private helper returning the clock of Chronology.Default.INSTANCE.
 */
package time;

import time.Clock;

abstract class DefaultClock {
    public static final Clock getClock() {
        return Chronology.Default.INSTANCE.clock();
    }
}
