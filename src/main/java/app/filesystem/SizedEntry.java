/*
 * Tree node contract that adds a single integer size accessor.
 */
package app.filesystem;

public interface SizedEntry extends TreeNode {
    int getSize();
}
