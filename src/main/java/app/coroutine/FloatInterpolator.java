/*
 * Linear interpolation from f2 toward f3 by fraction f. For example, f = 0.25 from 10 to 20 gives
 * 12.5.
 */
package app.coroutine;

public abstract class FloatInterpolator {

    public static final float lerp(float f, float f2, float f3) {
        return !(f2 == f3) ? f2 + ((f3 - f2) * f) : f2;
    }
}
