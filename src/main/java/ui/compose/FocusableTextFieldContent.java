/*
 * Captures every argument of a password text field call at construction and replays them when the
 * Compose runtime invokes it with a composer and change flags, returning whatever
 * TextFieldKt.PasswordField returns. No logic sits between the two: the fields are immutable, set
 * once, and forwarded in declaration order, so the object is a composable content block that can
 * be stored and invoked later.
 */
package ui.compose;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction2;

import textfield.ColorsFactory;
import textfield.FocusCallback;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

public final class FocusableTextFieldContent
        implements ComposeFunction2 {
    /**
     * Shared state object, not a snapshot: PasswordField receives this same reference, so writes
     * through it are seen by every holder of the reference.
     */
    public final MutableState isFocused;
    public final boolean readOnly;
    /**
     * onValueChange and onClick share the type Callback1, so swapping them compiles silently;
     * check the order against PasswordField.
     */
    public final Callback1 onValueChange;
    public final Modifier modifier;
    public final String hint;
    public final int maxLines;
    /**
     * textColor and backgroundColor are both longs and are forwarded raw, with no conversion or
     * validation here.
     */
    public final long textColor;
    public final long backgroundColor;
    public final int minLines;
    public final Alignment.Vertical verticalAlignment;
    public final FocusRequester focusRequester;
    public final Callback3 leadingIcon;
    public final FocusCallback trailingIcon;
    public final ColorsFactory shape;
    public final float borderWidth;
    public final boolean singleLine;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final char maskChar;
    public final VisualTransformation visualTransformation;
    public final Callback1 onClick;
    public final MutableInteractionSource interactionSource;
    public final Brush brush;
    /**
     * Paddings are plain ints stored and forwarded in start, top, end, bottom order; no unit
     * conversion happens in this class.
     */
    public final int paddingStart;
    public final int paddingTop;
    public final int paddingEnd;
    public final int paddingBottom;

    /**
     * Stores each argument as given, with no null checks or defaults, so nulls are kept and
     * forwarded unchanged. Parameter, field and forwarding orders all match, so a new parameter
     * needs all three places updated.
     */
    public FocusableTextFieldContent(MutableState isFocused, boolean readOnly, Callback1 onValueChange, Modifier modifier, String hint, int maxLines, long textColor, long backgroundColor, int minLines, Alignment.Vertical verticalAlignment, FocusRequester focusRequester, Callback3 leadingIcon, FocusCallback trailingIcon, ColorsFactory shape, float borderWidth, boolean singleLine, boolean enabled, TextStyle textStyle, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, char maskChar, VisualTransformation visualTransformation, Callback1 onClick, MutableInteractionSource interactionSource, Brush brush, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.isFocused = isFocused;
        this.readOnly = readOnly;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.hint = hint;
        this.maxLines = maxLines;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.minLines = minLines;
        this.verticalAlignment = verticalAlignment;
        this.focusRequester = focusRequester;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.shape = shape;
        this.borderWidth = borderWidth;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.maskChar = maskChar;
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
        // Both casts throw ClassCastException if the runtime passes other types; changed is
        // forwarded still boxed.
        Integer changed = (Integer) changedArg;
        // Arguments follow field order exactly, with composer and changed appended last.
        return TextFieldKt.PasswordField(isFocused, readOnly, onValueChange, modifier, hint, maxLines, textColor, backgroundColor, minLines, verticalAlignment, focusRequester, leadingIcon, trailingIcon, shape, borderWidth, singleLine, enabled, textStyle, keyboardOptions, keyboardActions, maskChar, visualTransformation, onClick, interactionSource, brush, paddingStart, paddingTop, paddingEnd, paddingBottom, composer, changed);
    }

}
