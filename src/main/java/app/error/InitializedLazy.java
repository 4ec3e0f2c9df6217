/*
 * Lazy holder given its value at construction, so isInitialized is always true and getValue
 * returns that same value.
 */
package app.error;

import java.io.Serializable;

public final class InitializedLazy implements Lazy, Serializable {
    private final Object value;

    public InitializedLazy(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        // String.valueOf yields "null" for a null value instead of throwing.
        return String.valueOf(value);
    }
}
