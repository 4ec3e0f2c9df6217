/*
 * A switch that reports whether it is on and whether it accepts a given Scale.
 */
package app.cache2;

import coil3.size.Scale;

public interface Condition {

    public boolean isEnabled();

    public boolean accepts(Scale scale);
}
