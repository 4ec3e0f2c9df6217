/*
 * Left-pads an int's decimal string with zeros up to a minimum length. For example, pad(7, 3)
 * gives "007", while pad(1234, 3) returns "1234" unchanged because it is already long enough.
 */
package app.coroutine;

public final class NumberPadder {

    public static final NumberPadder instance = new NumberPadder();

    private NumberPadder() {
    }

    public final String pad(int i, int i2) {
        String valueOf = String.valueOf(i);
        if (valueOf.length() >= i2) {
            return valueOf;
        }
        int length = i2 - valueOf.length();
        for (int i4 = 0; i4 < length; i4++) {
            valueOf = "0" + valueOf;
        }
        return valueOf;
    }
}
