/*
 * Captures ten arguments at construction and replays them, in field order, to
 * TextButtonKt.textButtonEntry when the Compose runtime invokes it with a composer and change
 * flags, returning that call's result. The fields are immutable and set once, so the object can be
 * stored and invoked later.
 */
package ui.compose;

import app.functions.ComposeFunction0;
import app.functions.ComposeFunction2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

public final class ImageContent
        implements ComposeFunction2 {
    public final String contentDescription;
    public final ComposeFunction0 placeholder;
    public final Modifier modifier;
    public final long tint;
    public final boolean crossfade;
    public final Painter painter;
    public final long backgroundColor;
    public final long borderColor;
    public final int contentScaleType;
    public final int filterQuality;

    /**
     * Stores arguments as given with no null checks; tint, backgroundColor and borderColor are all
     * longs, so a swap among them still compiles.
     */
    public ImageContent(String contentDescription, ComposeFunction0 placeholder, Modifier modifier, long tint, boolean crossfade, Painter painter, long backgroundColor, long borderColor, int contentScaleType, int filterQuality) {
        this.contentDescription = contentDescription;
        this.placeholder = placeholder;
        this.modifier = modifier;
        this.tint = tint;
        this.crossfade = crossfade;
        this.painter = painter;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.contentScaleType = contentScaleType;
        this.filterQuality = filterQuality;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Casts throw ClassCastException on other types; arguments follow field order, with
        // composer and changed appended last.
        Integer changed = (Integer) changedArg;
        return TextButtonKt.textButtonEntry(contentDescription, placeholder, modifier, tint, crossfade, painter, backgroundColor, borderColor, contentScaleType, filterQuality, composer, changed);
    }

}
