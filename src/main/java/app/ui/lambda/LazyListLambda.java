/*
 * Captures the arguments of a lazy list composable (page index, item and load-state flows, header
 * and footer slots, layout options) so it can run later as a two-argument Compose function. invoke
 * passes them in order to LazyListContent.content, followed by the Composer and integer supplied
 * at call time.
 */
package app.ui.lambda;

import app.functions.Callback3;
import app.functions.ComposeFunction2;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlinx.coroutines.flow.Flow;

public final class LazyListLambda implements ComposeFunction2 {
    public final int pageIndex;
    public final Flow itemsFlow;
    public final Flow loadStateFlow;
    public final Callback3 header;
    public final Callback3 footer;
    public final Modifier modifier;
    public final float threshold;
    public final Orientation orientation;
    public final boolean reverseLayout;
    public final int spacing;
    public final int columns;

    /**
     * Stores the references only, so both flows are shared with whoever built this object.
     */
    public LazyListLambda(int pageIndex, Flow itemsFlow, Flow loadStateFlow, Callback3 header, Callback3 footer, Modifier modifier, float threshold, Orientation orientation, boolean reverseLayout, int spacing, int columns) {
        this.pageIndex = pageIndex;
        this.itemsFlow = itemsFlow;
        this.loadStateFlow = loadStateFlow;
        this.header = header;
        this.footer = footer;
        this.modifier = modifier;
        this.threshold = threshold;
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw
        // ClassCastException.
        return LazyListContent.content(this.pageIndex, this.itemsFlow, this.loadStateFlow, this.header, this.footer, this.modifier, this.threshold, this.orientation, this.reverseLayout, this.spacing, this.columns, (Composer)p1, (Integer)p2);
    }
}
