/*
 * Captures every argument of a swipe-refresh composable so that it can run later as a two-argument
 * Compose function. The constructor only stores the values, and invoke forwards them in the same
 * order to SwipeRefreshContent.compose along with the Composer and integer it receives. Because
 * every field is final, each invocation replays the same captured values.
 */
package app.refresh;

import app.functions.Callback3;
import app.functions.ComposeFunction2;
import app.util.ComposePosition;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

public final class SwipeRefreshLambda implements ComposeFunction2 {
    public final Callback3 header;
    public final RefreshLayoutState state;
    public final Modifier modifier;
    public final Dp indicatorHeight;
    public final ComposePosition indicator;
    public final boolean enabled;
    public final float offset;
    public final boolean refreshing;
    public final boolean dragging;
    public final boolean pinned;
    public final ComposeFunction2 content;
    /**
     * Forwarded untouched; nothing here reads or checks them.
     */
    public final int sizeA;
    public final int sizeB;
    public final int sizeC;

    public SwipeRefreshLambda(Callback3 header, RefreshLayoutState state, Modifier modifier, Dp indicatorHeight, ComposePosition indicator, boolean enabled, float offset, boolean refreshing, boolean dragging, boolean pinned, ComposeFunction2 content, int sizeA, int sizeB, int sizeC) {
        this.header = header;
        this.state = state;
        this.modifier = modifier;
        this.indicatorHeight = indicatorHeight;
        this.indicator = indicator;
        this.enabled = enabled;
        this.offset = offset;
        this.refreshing = refreshing;
        this.dragging = dragging;
        this.pinned = pinned;
        this.content = content;
        this.sizeA = sizeA;
        this.sizeB = sizeB;
        this.sizeC = sizeC;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts expect a Composer first and an Integer second; a caller passing other types
        // gets a ClassCastException before compose runs.
        return SwipeRefreshContent.compose(this.header, this.state, this.modifier, this.indicatorHeight, this.indicator, this.enabled, this.offset, this.refreshing, this.dragging, this.pinned, this.content, this.sizeA, this.sizeB, this.sizeC, (Composer)p1, (Integer)p2);
    }
}
