/*
 * Wraps two shared field composables with app-wide defaults. MTextField forwards every argument
 * unchanged to FieldContent. MPasswordTextField owns its text through a MutableState, writes each
 * edit back into that state, attaches a focus requester to the caller's modifier and passes the
 * rest to BasicPasswordField. Both build their placeholder-dependent colors once per placeholder
 * value with remember. Any call site that omits colors, padding or content and background colors
 * gets the private values declared at the top.
 */
package ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.theme.AppShapes
import app.compose.theme.AppTypography
import app.compose.theme.errorColor
import app.compose.theme.highlightColor
import app.compose.theme.primaryColor
import app.compose.theme.contentTextColor
import textfield.BasicPasswordField
import textfield.ColorsFactory
import textfield.FieldContent
import textfield.FocusCallback
import textfield.PasswordTransforms
import textfield.TextFieldColors

/**
 * Default colors argument for both fields, created once when the file's values initialize rather
 * than on each composition.
 */
private val circleFieldColors = ColorsFactory.create(
    CircleShape, primaryColor
)

private val roundedFieldColors = ColorsFactory.create(
    shape = AppShapes.shapes.large, primaryColor
)

/**
 * These are read once when the file's values initialize, so later calls get the same captured
 * colors and are not re-read on each composition.
 */
private val defaultContentColor = contentTextColor
private val defaultBackgroundColor = highlightColor
private val defaultPadding = 16.dp

/**
 * No-op default for onTextLayout, for callers that need no layout results.
 */
private fun ignoreLayout(layoutResult: TextLayoutResult) = Unit

@Composable
fun MTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    minLines: Int = 1,
    textColor: Color = defaultContentColor,
    containerColor: Color = defaultBackgroundColor,
    maxLines: Int = Int.MAX_VALUE,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    colors: ColorsFactory = circleFieldColors,
    icon_padding: Dp = defaultPadding,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = ::ignoreLayout,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(MaterialTheme.colors.primary)
) {
    // Keyed on placeholder, so the colors object is rebuilt only when the placeholder text
    // changes. For example, a change from "" to "Search" builds a new one, while typing that only
    // changes value reuses the old one.
    val textFieldColors = remember(placeholder) { TextFieldColors.defaults(placeholder) }

    // The placeholder-derived TextFieldColors goes to colors, and the caller's ColorsFactory goes
    // to fieldColors.
    FieldContent(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        colors = textFieldColors,
        minLines = minLines,
        textColor = textColor,
        containerColor = containerColor,
        maxLines = maxLines,
        verticalAlignment = verticalAlignment,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        fieldColors = colors,
        icon_padding = icon_padding,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush
    )
}

@Composable
fun MPasswordTextField(
    valueState: MutableState<String>,
    isKeptOpen: Boolean,
    onPasswordIsShowChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    minLines: Int = 1,
    textColor: Color = defaultContentColor,
    containerColor: Color = defaultBackgroundColor,
    maxLines: Int = 16,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    requester: FocusRequester = remember(valueState) { FocusRequester() },
    leadingIcon: (@Composable () -> Unit)? = null,
    onClearAndFocus: FocusCallback = remember(valueState) {
        // Keyed on valueState like the requester default, so a new state object gets a new
        // callback bound to that state and to whichever requester this call uses, including one
        // the caller passed in.
        PasswordTrailing(valueState, requester)
    },
    colors: ColorsFactory = circleFieldColors,
    icon_padding: Dp = defaultPadding,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    passwordMask: Char = '\u2022',
    // Shown password: no transformation; hidden: reuse the shared transformation when the mask matches
    visualTransformation: VisualTransformation = remember(isKeptOpen, passwordMask) {
        // Recomputed only when isKeptOpen or passwordMask changes. Toggling isKeptOpen to true
        // yields None, and toggling it back picks a masking transformation again.
        if (isKeptOpen) VisualTransformation.None
        else
            if (passwordMask == PasswordTransforms.getPasswordTransformation().mask) PasswordTransforms.getPasswordTransformation()
            else PasswordVisualTransformation(passwordMask)
    },
    onTextLayout: (TextLayoutResult) -> Unit = ::ignorePasswordLayout,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(errorColor)
) {
    // Read during composition, so any write to valueState, including the edit lambda below,
    // recomposes this field with the new text.
    val value = valueState.value
    // Binds the requester to this field, so a callback holding the same requester can move focus
    // here.
    val focusedModifier = modifier.focusRequester(requester)
    val textFieldColors = remember(placeholder) { TextFieldColors.defaults(placeholder) }

    // Arguments are positional, so their order must match BasicPasswordField's parameter list. If
    // a parameter is added or moved there, this call must change too, or values shift into the
    // wrong slots.
    BasicPasswordField(
        value,
        { valueState.value = it },
        isKeptOpen,
        onPasswordIsShowChange,
        focusedModifier,
        textFieldColors,
        minLines,
        textColor,
        containerColor,
        maxLines,
        verticalAlignment,
        leadingIcon,
        onClearAndFocus,
        colors,
        icon_padding,
        enabled,
        readOnly,
        textStyle,
        keyboardOptions,
        keyboardActions,
        passwordMask,
        visualTransformation,
        onTextLayout,
        interactionSource,
        cursorBrush
    )
}

/**
 * Separate no-op default for the password field's onTextLayout.
 */
private fun ignorePasswordLayout(layoutResult: TextLayoutResult) = Unit
