/*
 * Captures every argument of a text field call at construction and replays them when the Compose
 * runtime invokes it with a composer and change flags, returning whatever TextFieldKt.textField
 * returns. The fields are immutable and forwarded in declaration order, so the object is a
 * composable content block that can be stored and invoked later.
 */
package ui.compose;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction2;

import textfield.ColorsFactory;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

public final class TextFieldContent
        implements ComposeFunction2 {
    /**
     * A plain String captured at construction, so each instance always forwards the text it was
     * built with; a changed value needs a new instance.
     */
    public final String value;
    public final Callback1 onValueChange;
    public final Modifier modifier;
    public final String placeholder;
    public final int maxLines;
    /**
     * Both colors are longs forwarded raw, with no conversion or validation here.
     */
    public final long textColor;
    public final long containerColor;
    public final int minLines;
    public final Alignment.Vertical verticalAlignment;
    /**
     * leadingIcon and trailingIcon share the type Callback3, as do onValueChange and onClick with
     * Callback1, so swapped arguments still compile.
     */
    public final Callback3 leadingIcon;
    public final Callback3 trailingIcon;
    public final ColorsFactory shape;
    public final float borderWidth;
    public final boolean singleLine;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final VisualTransformation visualTransformation;
    public final Callback1 onClick;
    public final MutableInteractionSource interactionSource;
    public final Brush brush;
    /**
     * Paddings are plain ints forwarded in start, top, end, bottom order, with no unit conversion
     * here.
     */
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;
    public final int paddingBottom;

    /**
     * Stores each argument as given with no null checks or defaults; parameter, field and
     * forwarding orders match, so a new parameter needs all three updated.
     */
    public TextFieldContent(String value, Callback1 onValueChange, Modifier modifier, String placeholder, int maxLines, long textColor, long containerColor, int minLines, Alignment.Vertical verticalAlignment, Callback3 leadingIcon, Callback3 trailingIcon, ColorsFactory shape, float borderWidth, boolean singleLine, boolean enabled, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, VisualTransformation visualTransformation, Callback1 onClick, MutableInteractionSource interactionSource, Brush brush, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.maxLines = maxLines;
        this.textColor = textColor;
        this.containerColor = containerColor;
        this.minLines = minLines;
        this.verticalAlignment = verticalAlignment;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.borderWidth = borderWidth;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.visualTransformation = visualTransformation;
        this.onClick = onClick;
        this.interactionSource = interactionSource;
        this.brush = brush;
        this.paddingStart = paddingStart;
        this.paddingTop = paddingTop;
        this.paddingEnd = paddingEnd;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Both casts throw ClassCastException on other types; changed is forwarded still boxed.
        Integer changed = (Integer) changedArg;
        // Arguments follow field order exactly, with composer and changed appended last.
        return TextFieldKt.textField(value, onValueChange, modifier, placeholder, maxLines, textColor, containerColor, minLines, verticalAlignment, leadingIcon,trailingIcon, shape, borderWidth, singleLine, enabled, textStyle, keyboardOptions, keyboardActions, visualTransformation, onClick, interactionSource, brush, paddingStart, paddingTop, paddingEnd, paddingBottom, composer, changed);
    }

}
