/*
 * Captures the configuration of a plain text field and replays it on demand through
 * ComposeFunction2. The constructor copies each argument into a final field. invoke passes them
 * all to FieldContent.Content, with the received Composer and Integer appended, and returns its
 * result. Unlike SecureTextFieldLambda, it carries no focus callback or mask character, takes a
 * Callback3 for the trailing slot, and uses text and background colors.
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
 * All fields are public and final, so an instance is a fixed snapshot, and new settings need a new
 * instance.
 */
public final class TextFieldLambda implements ComposeFunction2 {
    public final Alignment.Vertical $verticalAlignment;
    public final long $textColor;
    public final boolean $readOnly;
    public final Brush $cursorBrush;
    public final ColorsFactory $colorsFactory;
    public final Modifier $modifier;
    public final float $padding;
    public final Callback3 $leadingContent;
    /**
     * Trailing content here is a Callback3, the same type as the leading slot, rather than a
     * TrailingAction.
     */
    public final Callback3 $trailingContent;
    public final int $minLines;
    public final Callback1 $onTextLayout;
    public final Callback1 $onValueChange;
    public final long $backgroundColor;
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
     * Argument order must match the call site and differs from field order. Same-typed arguments
     * such as $minLines and $maxLines, $textColor and $backgroundColor, or the four decoration
     * ints still compile when swapped but reach Content wrong.
     */
    public TextFieldLambda(String $value, Callback1 $onValueChange, Modifier modifier, TextFieldColors $colors, int $minLines, long $textColor, long $backgroundColor, int $maxLines, Alignment.Vertical $verticalAlignment, Callback3 $leadingContent, Callback3 $trailingContent, ColorsFactory $colorsFactory, float $padding, boolean $enabled, boolean $readOnly, TextStyle $textStyle, KeyboardOptions $keyboardOptions, KeyboardActions $keyboardActions, VisualTransformation $visualTransformation, Callback1 $onTextLayout, MutableInteractionSource $interactionSource, Brush $cursorBrush, int $decorationMinHeight, int $decorationMaxWidth, int $decorationWidth, int $decorationHeight) {
        this.$value = $value;
        this.$onValueChange = $onValueChange;
        // The Modifier parameter has no $ prefix but is stored in $modifier.
        this.$modifier = modifier;
        this.$colors = $colors;
        this.$minLines = $minLines;
        this.$textColor = $textColor;
        this.$backgroundColor = $backgroundColor;
        this.$maxLines = $maxLines;
        this.$verticalAlignment = $verticalAlignment;
        this.$leadingContent = $leadingContent;
        this.$trailingContent = $trailingContent;
        this.$colorsFactory = $colorsFactory;
        this.$padding = $padding;
        this.$enabled = $enabled;
        this.$readOnly = $readOnly;
        this.$textStyle = $textStyle;
        this.$keyboardOptions = $keyboardOptions;
        this.$keyboardActions = $keyboardActions;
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
        // Because of the unchecked casts, p1 must be a Composer and p2 an Integer, or a
        // ClassCastException is thrown. The forwarded order follows the constructor, so adding a
        // parameter means editing the constructor, the fields and this call together.
        return FieldContent.Content(this.$value, this.$onValueChange, this.$modifier, this.$colors, this.$minLines, this.$textColor, this.$backgroundColor, this.$maxLines, this.$verticalAlignment, this.$leadingContent, this.$trailingContent, this.$colorsFactory, this.$padding, this.$enabled, this.$readOnly, this.$textStyle, this.$keyboardOptions, this.$keyboardActions, this.$visualTransformation, this.$onTextLayout, this.$interactionSource, this.$cursorBrush, this.$decorationMinHeight, this.$decorationMaxWidth, this.$decorationWidth, this.$decorationHeight, (Composer) p1, (Integer) p2);
    }
}
