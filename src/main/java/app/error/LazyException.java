/*
 * Unchecked exception with no message and no members of its own.
 */
package app.error;

public final class LazyException extends RuntimeException {
}
