/*
 * Holds all fourteen arguments of a pager composable so the call can be replayed later through the
 * two-argument invoke. The constructor copies each value into a public final field without checks,
 * and invoke hands them back in constructor order to ComposePagerKt.v, appending the Composer and
 * the integer the caller supplies. The changed, changed1 and defaults ints are stored and
 * forwarded unread, so their meaning is decided entirely by ComposePagerKt.v.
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

public final class PagerContentV implements ComposeFunction2 {
    public final DragInteractionSource interactionSource;
    public final boolean reverseLayout;
    public final Callback3 content;
    public final boolean userScrollEnabled;
    public final int changed;
    public final PagerModifierFactory modifierFactory;
    public final Callback1 pageCallback;
    public final x state;
    public final Orientation orientation;
    public final int spacing;
    public final int initialPage;
    public final Modifier modifier;
    public final int changed1;
    public final int defaults;

    public PagerContentV(int initialPage, Modifier modifier, x state, Orientation orientation, boolean reverseLayout, int spacing, DragInteractionSource interactionSource, Callback1 pageCallback, boolean userScrollEnabled, PagerModifierFactory modifierFactory, Callback3 content, int changed, int changed1, int defaults) {
        this.initialPage = initialPage;
        this.modifier = modifier;
        this.state = state;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.spacing = spacing;
        this.interactionSource = interactionSource;
        this.pageCallback = pageCallback;
        this.userScrollEnabled = userScrollEnabled;
        this.modifierFactory = modifierFactory;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object force) {
        // Both casts run before the call: a composer that is not a Composer, or a force that is
        // not an Integer, throws ClassCastException.
        return ComposePagerKt.v(this.initialPage, this.modifier, this.state, this.orientation, this.reverseLayout, this.spacing, this.interactionSource, this.pageCallback, this.userScrollEnabled, this.modifierFactory, this.content, this.changed, this.changed1, this.defaults, (Composer) composer, (Integer) force);
    }
}
