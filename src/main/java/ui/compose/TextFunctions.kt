/*
 * Wraps Material Text so that each helper fixes a theme color getter and an AppTypography size,
 * and callers supply only the text, an optional Modifier and, for the Weighted variants, a bold
 * flag.
 */
package ui.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.compose.theme.AppTypography
import app.compose.theme.getHighlightColor
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.getSecondaryColor

/**
 * When bold is false the weight is null, so Text keeps the weight of its default style instead of
 * forcing a normal weight.
 */
@Composable
fun Text14Weighted(text: String, modifier: Modifier = Modifier, bold: Boolean = false) {
    Text(text = text, modifier = modifier, color = getHighlightColor(),
        fontSize = AppTypography.textSizeMd, fontWeight = if(bold) FontWeight.Bold else null)
}
/**
 * Uses the same on-primary color as Text14Alt, but at the smaller textSizeS.
 */
@Composable
fun Text12Plain(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, color = getOnPrimaryColor(),
        fontSize = AppTypography.textSizeS)
}
/**
 * Same color and bold rule as Text14Weighted, at textSizeXl.
 */
@Composable
fun Text16Weighted(text: String, modifier: Modifier = Modifier, bold: Boolean = false) {
    Text(text = text, modifier = modifier, color = getHighlightColor(),
        fontSize = AppTypography.textSizeXl, fontWeight = if(bold) FontWeight.Bold else null)
}
/**
 * Same again, at textSizeXxl.
 */
@Composable
fun Text18Weighted(text: String, modifier: Modifier = Modifier, bold: Boolean = false) {
    Text(text = text, modifier = modifier, color = getHighlightColor(),
        fontSize = AppTypography.textSizeXxl, fontWeight = if(bold) FontWeight.Bold else null)
}
/**
 * Same again, at textSizeXxxl.
 */
@Composable
fun Text20Weighted(text: String, modifier: Modifier = Modifier, bold: Boolean = false) {
    Text(text = text, modifier = modifier, color = getHighlightColor(),
        fontSize = AppTypography.textSizeXxxl, fontWeight = if(bold) FontWeight.Bold else null)
}
/**
 * The only helper here that uses the secondary color.
 */
@Composable
fun Text14Muted(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = getSecondaryColor(),
        fontSize = AppTypography.textSizeMd
    )
}
/**
 * Differs from Text14Muted only in using the on-primary color.
 */
@Composable
fun Text14Alt(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = getOnPrimaryColor(),
        fontSize = AppTypography.textSizeMd
    )
}
/**
 * Uses the highlight color at textSizeS with no bold flag, so its weight always comes from the
 * default style.
 */
@Composable
fun Text12Alt(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = getHighlightColor(),
        fontSize = AppTypography.textSizeS
    )
}
