/*
 * IllegalArgumentException subtype that only passes its message to the superclass.
 */
package app.filesystem;

public class ArgumentMismatchException extends IllegalArgumentException {
    public ArgumentMismatchException(String str) {
        super(str);
    }
}
