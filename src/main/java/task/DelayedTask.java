/*
 * Task that wraps a no-argument function; each runOnce call invokes it once and returns -1,
 * whatever the action did.
 */
package task;

import app.functions.ComposeFunction0;

public final class DelayedTask extends Task {
    final ComposeFunction0 action;

    public DelayedTask(String name, boolean cancelable, ComposeFunction0 action) {
        super(name, cancelable);
        this.action = action;
    }

    @Override
    public long runOnce() {
        this.action.invoke();
        return -1L;
    }
}
