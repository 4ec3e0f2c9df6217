/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package app.coroutine2;

public interface CoroutineMarker {
}
