/*
 * Light and dark Material palettes that MyTheme chooses between; every slot not passed here keeps
 * the default that lightColors or darkColors gives.
 */
package app.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

val lightColors: Colors = lightColors(
    primary = getPrimaryAccent(),
    primaryVariant = getPrimaryAccent(),
    secondary = getPrimaryAccent(),
    onSurface = Color.Black
)

val darkColors: Colors = darkColors(
    primary = primaryColorDark,
    secondary = primaryColorDark,
    surface = primaryColorDark
)
