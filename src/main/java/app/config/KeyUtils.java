package app.config;

/**
 * Helper functions for integer keys.
 */
public abstract class KeyUtils {

    /**
     * Identity transform from counter value to key.
     * @param number Counter value to convert.
     * @return The key value (same as input).
     */
    public static int toKey(int number) {
        return number;
    }

    /**
     * Converts a key to its string representation.
     */
    public static final String toText(int keyInt) {
        return Integer.toString(keyInt);
    }

    /**
     * Describes a key: its value modulo 32, followed by the environment code when bit 30 is set.
     */
    public static final String describeKey(int keyValue) {
        String typeText;
        if ((keyValue & 1073741824) == 1073741824) {
            int index = (keyValue ^ 1073741824) % 32;
            Integer code = SubModuleConfigHolder.getConfig().getEnvironment().getCode();
            typeText = index + "_" + (code != null ? code.intValue() : 0);
        } else {
            keyValue %= 32;
            typeText = String.valueOf(keyValue);
        }
        return typeText;
    }
}
