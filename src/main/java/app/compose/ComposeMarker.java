/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package app.compose;

public interface ComposeMarker {
}
