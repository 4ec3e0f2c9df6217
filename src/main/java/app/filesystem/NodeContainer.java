package app.filesystem;

/**
 * Container node of the filesystem tree.
 */
public interface NodeContainer extends TreeNode, Iterable {

}
