package core.tree;

import model.Node;

/**
 * Declares no members of its own, so all behavior comes from Node.
 */
public abstract class Element extends Node {
    // Abstract class for tree elements

}
