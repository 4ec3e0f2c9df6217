/*
 * Unchecked exception that only passes its message string to RuntimeException.
 */
package app.error;

public final class IllegalStateLazy extends RuntimeException {
    public IllegalStateLazy(String s) {
        super(s);
    }
}
