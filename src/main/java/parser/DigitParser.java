/*
 * Parses base-10 digits from a CharSequence range and wraps Operation results. The public methods
 * only delegate to private ones. The start index is inclusive and the end index exclusive, so an
 * empty range yields 0.
 */
package parser;

import util.DigitValues;

public abstract class DigitParser {

    /**
     * Adds each char's DigitValues.digitValue into an int, e.g. "123" gives 1, then 12, then 123.
     * There is no overflow check, so a value past Integer.MAX_VALUE wraps as int arithmetic does.
     */
    private static final int parseDigits(CharSequence text, int startIndex, int endIndex) {
        int counter = 0;
        for(; startIndex < endIndex; ++startIndex) {
            counter = counter * 10 + DigitValues.digitValue(text.charAt(startIndex));
        }

        return counter;
    }


    /**
     * Same as parseDigits but returns null once the running value turns negative or exceeds
     * Integer.MAX_VALUE, e.g. "2147483648" yields null.
     */
    private static final Integer parseNonNegative(CharSequence text, int startIndex, int endIndex) {

        // Uses a long so the range check below runs before any cast to int; "2147483647" still
        // returns Integer.MAX_VALUE.
        long value = 0;
        for(; startIndex < endIndex; ++startIndex) {
            value = value * 10 + DigitValues.digitValue(text.charAt(startIndex));

            // A value above Integer.MAX_VALUE means the number overflowed an int.
            if (value < 0 || value > Integer.MAX_VALUE) {
                return null;
            }
        }

        return (int) value;
    }


    /**
     * Returns null when the operation yields null; otherwise wraps the answer in Result.Value.
     */
    private static final Result computeResult(Operation operation, Object left, Object right) {

        Object answe = operation.compute(left, right);

        if (answe == null) {
            return null;
        }
        return new Result.Value(answe);
    }

    public static final int parseInt(CharSequence text, int startIndex, int endIndex) {
        return parseDigits(text, startIndex, endIndex);
    }


    public static final Integer parseIntOrNull(CharSequence text, int startIndex, int endIndex) {
        return parseNonNegative(text, startIndex, endIndex);
    }

    public static final Result computeOrNull(Operation operation, Object left, Object right) {
        return computeResult(operation, left, right);
    }

}
