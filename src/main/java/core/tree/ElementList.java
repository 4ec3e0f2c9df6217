/*
 * Final element holding a private list of child elements, empty when created.
 */
package core.tree;

import java.util.ArrayList;
import java.util.List;

public final class ElementList extends Element {
    private final List<Element> items = new ArrayList<>();

}
