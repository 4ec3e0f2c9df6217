/*
 * Element subtype that must build a Layer for a given depth and bitmap type.
 */
package core.tree;

public abstract class ElementGroup extends Element {
    public abstract Layer createLayer(int depth, int bitmapType);
}
