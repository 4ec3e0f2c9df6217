/*
 * Abstract renderable element: subclasses report name, children and bounds, and accept depth plus
 * opacity and visibility, both given as short values.
 */
package core.tree;

import elements.Child;

import model.Bounds;
import model.Renderable;

public abstract class Layer extends Element implements Renderable {
    public abstract void setDepth(int depth);

    public abstract String getName();

    public abstract void setOpacity(short opacity);

    public abstract void setVisibility(short visibility);

    public abstract Child[] getChildren();

    public abstract Bounds getBounds();
}
