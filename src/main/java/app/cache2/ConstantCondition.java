/*
 * A Condition whose answers are fixed at construction: accepts returns the same enabled flag as
 * isEnabled, whatever scale is passed.
 */
package app.cache2;

import coil3.size.Scale;

final class ConstantCondition implements Condition {
    private final boolean enabled;

    public ConstantCondition(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean accepts(Scale scale) {
        return enabled;
    }
}
