/*
 * Unchecked exception with no message; unlike the other exceptions here, it can be subclassed.
 */
package app.error;

public class UnsupportedLanguageException extends RuntimeException {
}
