/*
 * Provides a single shared function object whose invoke returns a fixed message saying input
 * remains to be consumed.
 */
package parser;

import app.functions.ComposeFunction0;

public final class MoreInputPending implements ComposeFunction0 {
    
    public static final MoreInputPending INSTANCE = new MoreInputPending();

    @Override
    public final String invoke() {
        return "There is more input to consume";
    }


}
