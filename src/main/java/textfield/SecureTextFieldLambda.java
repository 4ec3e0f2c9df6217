/*
 * Freezes the full configuration of a masked text field into one object so it can be run later
 * through the ComposeFunction2 interface. The constructor copies each argument into a matching
 * final field. invoke then forwards all of them, followed by the Composer and Integer it receives,
 * to BasicTextFieldImpl.Content and returns whatever that produces. Because no field is
 * reassigned, every invoke on one instance works from identical inputs.
 */
package textfield;

import app.functions.Callback1;
import app.functions.Callback3;
import app.functions.ComposeFunction2;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.VisualTransformation;

/**
 * Each instance holds one field configuration. Since all fields are public and final, changing any
 * setting means building a new instance.
 */
public final class SecureTextFieldLambda implements ComposeFunction2 {
    public final Alignment.Vertical $verticalAlignment;
    public final long $focusedColor;
    public final boolean $readOnly;
    public final Brush $cursorBrush;
    public final ColorsFactory $colorsFactory;
    /**
     * The trailing slot is a TrailingAction here, whereas TextFieldLambda takes a Callback3, so
     * the two classes are not interchangeable on this argument.
     */
    public final TrailingAction $onTrailingClick;
    public final Modifier $modifier;
    public final boolean $singleLine;
    public final float $padding;
    public final Callback3 $leadingContent;
    public final int $minLines;
    public final Callback1 $onTextLayout;
    public final Callback1 $onFocusChange;
    public final Callback1 $onValueChange;
    public final long $unfocusedColor;
    public final TextFieldColors $colors;
    public final boolean $enabled;
    public final int $decorationMaxWidth;
    public final MutableInteractionSource $interactionSource;
    public final int $decorationHeight;
    public final KeyboardActions $keyboardActions;
    public final int $decorationWidth;
    public final int $decorationMinHeight;
    public final KeyboardOptions $keyboardOptions;
    public final int $maxLines;
    public final TextStyle $textStyle;
    public final VisualTransformation $visualTransformation;
    public final String $value;
    /**
     * The mask character is only stored and forwarded, and nothing in this class applies it. It
     * reaches Content untouched, alongside $visualTransformation.
     */
    public final char $passwordMask;

    /**
     * Parameter order differs from field declaration order and must match the call site. Swapping
     * two same-typed arguments, such as the two long colors or the four decoration ints, still
     * compiles but hands Content the wrong values.
     */
    public SecureTextFieldLambda(String $value, Callback1 $onValueChange, boolean $enabled, Callback1 $onFocusChange, Modifier modifier, TextFieldColors $colors, int $maxLines, long $focusedColor, long $unfocusedColor, int $minLines, Alignment.Vertical $verticalAlignment, Callback3 $leadingContent, TrailingAction $onTrailingClick, ColorsFactory $colorsFactory, float $padding, boolean $readOnly, boolean $singleLine, TextStyle $textStyle, KeyboardOptions $keyboardOptions, KeyboardActions $keyboardActions, char $passwordMask, VisualTransformation $visualTransformation, Callback1 $onTextLayout, MutableInteractionSource $interactionSource, Brush $cursorBrush, int $decorationMinHeight, int $decorationMaxWidth, int $decorationWidth, int $decorationHeight) {
        this.$value = $value;
        this.$onValueChange = $onValueChange;
        this.$enabled = $enabled;
        this.$onFocusChange = $onFocusChange;
        // The Modifier parameter lacks the $ prefix, yet it is stored in $modifier like the rest.
        this.$modifier = modifier;
        this.$colors = $colors;
        this.$maxLines = $maxLines;
        this.$focusedColor = $focusedColor;
        this.$unfocusedColor = $unfocusedColor;
        this.$minLines = $minLines;
        this.$verticalAlignment = $verticalAlignment;
        this.$leadingContent = $leadingContent;
        this.$onTrailingClick = $onTrailingClick;
        this.$colorsFactory = $colorsFactory;
        this.$padding = $padding;
        this.$readOnly = $readOnly;
        this.$singleLine = $singleLine;
        this.$textStyle = $textStyle;
        this.$keyboardOptions = $keyboardOptions;
        this.$keyboardActions = $keyboardActions;
        this.$passwordMask = $passwordMask;
        this.$visualTransformation = $visualTransformation;
        this.$onTextLayout = $onTextLayout;
        this.$interactionSource = $interactionSource;
        this.$cursorBrush = $cursorBrush;
        this.$decorationMinHeight = $decorationMinHeight;
        this.$decorationMaxWidth = $decorationMaxWidth;
        this.$decorationWidth = $decorationWidth;
        this.$decorationHeight = $decorationHeight;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 are cast unchecked, so anything other than a Composer and an Integer fails
        // with ClassCastException. The argument order here must track Content's parameter list,
        // which follows constructor order, not field order.
        return BasicTextFieldImpl.Content(this.$value, this.$onValueChange, this.$enabled, this.$onFocusChange, this.$modifier, this.$colors, this.$maxLines, this.$focusedColor, this.$unfocusedColor, this.$minLines, this.$verticalAlignment, this.$leadingContent, this.$onTrailingClick, this.$colorsFactory, this.$padding, this.$readOnly, this.$singleLine, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$passwordMask, this.$visualTransformation, this.$onTextLayout, this.$interactionSource, this.$cursorBrush, this.$decorationMinHeight, this.$decorationMaxWidth, this.$decorationWidth, this.$decorationHeight, (Composer) p1, (Integer) p2);
    }
}
