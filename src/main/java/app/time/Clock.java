/*
 * Gives wall-clock milliseconds since the Unix epoch; now() is an alias.
 */
package app.time;

public abstract class Clock {
    public final static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long now() {
        return currentTimeMillis();
    }
}
