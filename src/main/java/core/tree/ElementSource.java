/*
 * Element subtype that must produce a Source for a given source width.
 */
package core.tree;

import model.Source;

public abstract class ElementSource extends Element {
    public abstract Source createSource(int sourceWidth);
}
