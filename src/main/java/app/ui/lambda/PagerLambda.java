/*
 * Captures the arguments of a pager composable (items, two flows, four long colour values, click
 * and slot callbacks, modifier and layout numbers) so it can run later as a two-argument Compose
 * function. invoke hands them in the same order to PagerContent.compose, adding the Composer and
 * integer it is given.
 */
package app.ui.lambda;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class PagerLambda implements ComposeFunction2 {
    public final List items;
    public final Flow itemsFlow;
    public final Flow loadStateFlow;
    /**
     * The four colours are kept as raw long values and passed through unchanged.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final long borderColor;
    public final long focusColor;
    public final Callback1 onClick;
    public final Callback3 slot;
    public final Modifier modifier;
    public final float elevation;
    public final boolean enabled;
    public final int count;
    public final int index;
    public final int flags;

    /**
     * Stores the references only, so the items list and the flows stay shared with the caller.
     */
    public PagerLambda(List items, Flow itemsFlow, Flow loadStateFlow, long backgroundColor, long contentColor, long borderColor, long focusColor, Callback1 onClick, Callback3 slot, Modifier modifier, float elevation, boolean enabled, int count, int index, int flags) {
        this.items = items;
        this.itemsFlow = itemsFlow;
        this.loadStateFlow = loadStateFlow;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.focusColor = focusColor;
        this.onClick = onClick;
        this.slot = slot;
        this.modifier = modifier;
        this.elevation = elevation;
        this.enabled = enabled;
        this.count = count;
        this.index = index;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The argument order must match PagerContent.compose exactly, and the casts require a
        // Composer first and an Integer second.
        return PagerContent.compose(this.items, this.itemsFlow, this.loadStateFlow, this.backgroundColor, this.contentColor, this.borderColor, this.focusColor, this.onClick, this.slot, this.modifier, this.elevation, this.enabled, this.count, this.index, this.flags, (Composer)p1, (Integer)p2);
    }
}
