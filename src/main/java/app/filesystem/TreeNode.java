package app.filesystem;

/**
 * Node of the filesystem tree; NodeContainer extends this with iteration.
 */
public interface TreeNode {
    boolean isHidden();

    /**
     * The name of the node.
     *
     */
    String getName();

    /**
     * Parent node
     *
     */
    NodeContainer getParent();
}
