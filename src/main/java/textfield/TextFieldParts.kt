/*
 * Provides the pieces of a bordered text field built on BasicTextField. FieldContent draws the box
 * in its decorationBox: the ColorsFactory outline, the container colour, the leading icon, the
 * text over its placeholder and the trailing icon. BasicPasswordField reuses FieldContent and
 * fills the trailing slot from a FocusCallback, which receives the show-password flag and the
 * callback that flips it. TextFieldColors carries only the placeholder text.
 */
package textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How a field's box is drawn: [setBackground] adds its background and outline to a modifier. */
interface ColorsFactory {
    @Composable
    fun setBackground(modifier: Modifier): Modifier

    companion object {
        /** The field's container colour in [shape], outlined with [color] */
        fun create(shape: Shape, color: Color) = object : ColorsFactory {
            @Composable
            override fun setBackground(modifier: Modifier) = modifier.clip(shape).border(1.dp, color, shape)
        }
    }
}

/** What a field shows while it is empty. */
class TextFieldColors(val placeholder: String) {
    companion object {
        /**
         * Same as calling the constructor.
         */
        fun defaults(placeholder: String) = TextFieldColors(placeholder)
    }
}

/** The trailing content of a password field, beside its text. */
interface FocusCallback {
    @Composable
    fun RowScope.trailing(passwordIsShow: Boolean, onPasswordIsShowChange: (Boolean) -> Unit)

    companion object {
        /** Shows or hides the password */
        val defaultTrailing: FocusCallback = object : FocusCallback {
            @Composable
            override fun RowScope.trailing(passwordIsShow: Boolean, onPasswordIsShowChange: (Boolean) -> Unit) {
                Text(
                    if (passwordIsShow) "隐藏" else "显示",
                    Modifier.clickable { onPasswordIsShowChange(!passwordIsShow) }.padding(4.dp)
                )
            }
        }
    }
}

/** A one-box text field: its outline, placeholder, and the icons on either side. */
@Composable
fun FieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    colors: TextFieldColors,
    minLines: Int,
    textColor: Color,
    containerColor: Color,
    maxLines: Int,
    verticalAlignment: Alignment.Vertical,
    leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?,
    fieldColors: ColorsFactory,
    icon_padding: Dp,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    visualTransformation: VisualTransformation,
    onTextLayout: (TextLayoutResult) -> Unit,
    interactionSource: MutableInteractionSource,
    cursorBrush: Brush,
) {
    // modifier goes to the text field itself, while the box drawn around the text takes its look
    // only from fieldColors, containerColor and icon_padding. singleLine is on exactly when
    // maxLines is 1, and textColor replaces any colour set in textStyle.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Row(
                fieldColors.setBackground(Modifier).background(containerColor).padding(horizontal = icon_padding),
                verticalAlignment = verticalAlignment
            ) {
                // A null icon leaves no gap, though the row's horizontal padding still applies.
                leadingIcon?.invoke()
                // weight(1f) gives the text all the width the icons leave.
                Box(Modifier.weight(1f)) {
                    // Drawn only while the value is empty, in the same style at half the text
                    // colour's alpha, and beneath the text, since a Box stacks later children on
                    // top.
                    if (value.isEmpty()) Text(colors.placeholder, color = textColor.copy(alpha = 0.5f), style = textStyle)
                    innerTextField()
                }
                trailingIcon?.invoke()
            }
        }
    )
}

/** A password field: its text hidden unless isKeptOpen, with its trailing content after it. */
@Composable
fun BasicPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    isKeptOpen: Boolean,
    onPasswordIsShowChange: (Boolean) -> Unit,
    modifier: Modifier,
    colors: TextFieldColors,
    minLines: Int,
    textColor: Color,
    containerColor: Color,
    maxLines: Int,
    verticalAlignment: Alignment.Vertical,
    leadingIcon: (@Composable () -> Unit)?,
    onClearAndFocus: FocusCallback,
    fieldColors: ColorsFactory,
    icon_padding: Dp,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: TextStyle,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    passwordMask: Char,
    visualTransformation: VisualTransformation,
    onTextLayout: (TextLayoutResult) -> Unit,
    interactionSource: MutableInteractionSource,
    cursorBrush: Brush,
) {
    // Passes every argument through unchanged except the trailing slot, which runs
    // onClearAndFocus's trailing with isKeptOpen as the shown flag. Any masking of the text comes
    // from the visualTransformation the caller passes.
    FieldContent(
        value, onValueChange, modifier, colors, minLines, textColor, containerColor, maxLines, verticalAlignment, leadingIcon,
        {
            // The Row gives trailing the RowScope it is declared on, centred vertically.
            Row(verticalAlignment = Alignment.CenterVertically) {
                with(onClearAndFocus) { trailing(isKeptOpen, onPasswordIsShowChange) }
            }
        },
        fieldColors, icon_padding, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, visualTransformation,
        onTextLayout, interactionSource, cursorBrush
    )
}
