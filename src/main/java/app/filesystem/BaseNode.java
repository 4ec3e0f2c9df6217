/*
 * Base tree node that holds an entry record and a parent. It takes its name from the entry,
 * reports itself as not hidden, and lets subclasses reach the entry through getData.
 */
package app.filesystem;

public abstract class BaseNode implements TreeNode {

    // -------------------------------------------------
    // Internal tree metadata
    private OppoOaidProvider parent;

    // -------------------------------------------------
    // Construction helpers
    protected BaseNode(
            app.entry.EntryData data,
            OppoOaidProvider parent) {
        this.data = data;
        this.parent = parent;
    }

    // -------------------------------------------------
    // TreeNode conformance
    @Override
    public boolean isHidden () {
        // Returns false for every instance unless a subclass overrides it.
        return false;
    }

    @Override
    public String getName() {
        // Reads the entry on every call, so a null entry passed to the constructor fails here with
        // a NullPointerException.
        return data.getName();
    }

    @Override
    public NodeContainer getParent() {
        return parent;
    }

    protected app.entry.EntryData getData() {
        return data;
    }

    // -------------------------------------------------
    // Mutable state
    private app.entry.EntryData data;

}
