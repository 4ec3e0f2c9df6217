/*
 * Declares an empty abstract class with no members, usable only as a base type.
 */
package app.compose;

public abstract class CompositionScope {
}
