/*
 * Single shared unit instance whose toString always returns the fixed text kotlin.Unit.
 */
package app.error;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {}

    @Override
    public String toString() {
        String value = "kotlin.Unit";
        return value;
    }
}
