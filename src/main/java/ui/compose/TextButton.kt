/*
 * Provides a circle-shaped material button whose click handler is wrapped in a DebouncedAction,
 * together with the composition locals for its default content colour and shape. TextButton keeps
 * a remembered Long state and passes it, with 500 and onClick, to a DebouncedAction built anew on
 * each composition. The button content is drawn by buttonLabel inside the button's RowScope.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTypography
import app.compose.theme.errorColor
import app.retry.DebouncedAction
import ui.compose.WidthSpacer as spacer

private fun circleButtonShape(): Shape = CircleShape

/**
 * This is public, so callers can provide another default label colour; when none is provided, it
 * falls back to white through WhiteColorSupplier.
 */
val LocalContentColor = staticCompositionLocalOf<Color> { WhiteColorSupplier.whiteColor() }
/**
 * This is private, so only this file can provide it, and here every TextButton reads the circle
 * shape.
 */
private val LocalButtonShape = staticCompositionLocalOf<Shape> { circleButtonShape() }
private val ButtonPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp)

@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = AppTypography.textSizeXl,
    enabled: Boolean = true,
    painter: Painter? = null,
    contentColor: Color = LocalContentColor.current,
    backgroundColor: Color = errorColor,
) {
    // remember keeps this state across recompositions, while the DebouncedAction below is rebuilt
    // each time, so anything that must outlive a recomposition has to be held in this state.
    val waitTime = remember { mutableStateOf(0L) }
    val debouncedAction = DebouncedAction(500, waitTime, onClick)
    return Button(
        onClick = debouncedAction,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
        ),
        shape = LocalButtonShape.current,
        contentPadding = ButtonPadding,
        content = {
            return@Button buttonLabel(painter, text, fontSize, contentColor)
        },
    )
}

@Composable
private fun RowScope.buttonLabel(
    painter: Painter?,
    text: String,
    fontSize: TextUnit,
    contentColor: Color,
) {
    // With a painter, a 24dp icon and an 8-unit gap come before the text; otherwise only the text
    // is shown.
    if (painter != null) {
        Image(painter, "button", Modifier.size(24.dp))
        spacer(8)
    }
    Text(
        text = text,
        color = contentColor,
        fontSize = fontSize,
    )
}
