/*
 * Empty class whose simple name is used as a label in synthetic stack frames.
 */
package app.trace;

abstract class CoroutineMarker {
}
