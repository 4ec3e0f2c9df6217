/*
 * Single shared instance with no state; only this class can construct it.
 */
package app.error;

public final class VoidObject {
    public static final VoidObject INSTANCE = new VoidObject();

    private VoidObject() {}
}
