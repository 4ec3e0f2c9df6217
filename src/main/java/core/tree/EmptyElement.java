/*
 * Final Element subclass that adds no state or behavior of its own.
 */
package core.tree;

public final class EmptyElement extends Element {
}
