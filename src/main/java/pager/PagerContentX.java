/*
 * Captures the arguments of a pager composable keyed by a page number so the call can be made
 * again with a fresh composer. Every field is public and final, set once by the constructor with
 * no validation. invoke forwards the stored values to ComposePagerKt.x in constructor order, page
 * first, then the composer and the force integer, mirroring PagerContentV except that it targets
 * ComposePagerKt.x.
 */
package pager;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction2;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.lt.compose_views.compose_pager.ComposePagerKt;
import com.lt.compose_views.compose_pager.x;
import com.lt.compose_views.util.DragInteractionSource;

public final class PagerContentX implements ComposeFunction2 {
    public final Modifier modifier;
    public final PagerModifierFactory modifierFactory;
    public final int changed;
    public final int changed1;
    public final x state;
    public final DragInteractionSource interactionSource;
    public final boolean userScrollEnabled;
    public final int spacing;
    public final Orientation orientation;
    /**
     * Sent as the first argument of ComposePagerKt.x.
     */
    public final int page;
    public final Callback1 pageCallback;
    public final int defaults;
    public final boolean reverseLayout;
    public final Callback3 content;

    public PagerContentX(int page, Modifier modifier, x state, Orientation orientation, boolean reverseLayout, int spacing, DragInteractionSource interactionSource, Callback1 pageCallback, boolean userScrollEnabled, PagerModifierFactory modifierFactory, Callback3 content, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.modifierFactory = modifierFactory;
        this.changed = changed;
        this.changed1 = changed1;
        this.state = state;
        this.interactionSource = interactionSource;
        this.userScrollEnabled = userScrollEnabled;
        this.spacing = spacing;
        this.orientation = orientation;
        this.page = page;
        this.pageCallback = pageCallback;
        this.defaults = defaults;
        this.reverseLayout = reverseLayout;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // Arguments are cast, not converted: a null force passes the Integer cast, while a value
        // of the wrong type throws ClassCastException.
        return ComposePagerKt.x(this.page, this.modifier, this.state, this.orientation, this.reverseLayout, this.spacing, this.interactionSource, this.pageCallback, this.userScrollEnabled, this.modifierFactory, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) force);
    }
}
