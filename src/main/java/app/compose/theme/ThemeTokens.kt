/*
 * Top-level properties with custom getters. Each read calls the colour getters, AppShapes or
 * AppTypography at that moment rather than storing a copy.
 */
package app.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.config.SubModuleConfigHolder

// The theme's colours, shapes and text sizes under the names the dialogs and pages read them by.

val accentColor: Color get() = getAccentColor()
val highlightColor: Color get() = getHighlightColor()
val infoColor: Color get() = getInfoColor()
val borderColor: Color get() = getBorderColor()
val errorColor: Color get() = getErrorColor()
val linkColor: Color get() = getLinkColor()
val onSurfaceColor: Color get() = getOnSurfaceColor()
val primaryColor: Color get() = getPrimaryColor()
val textSecondaryColor: Color get() = getTextSecondaryColor()
val warningColor: Color get() = getWarningColor()
val contentTextColor: Color get() = getTextPrimaryColor()
val loginTitleColor: Color get() = getTextPrimaryColor()
/**
 * vipButtonColor is the only one that reads the palette directly, from highlightTint, instead of
 * going through a getter in ThemeColorsKt2.
 */
val vipButtonColor: Color get() = SubModuleConfigHolder.getConfig().colors.highlightTint

/**
 * appShapes is AppShapes.shapes, whose small, medium and large are 2, 4 and 8 dp. cardShape and
 * dialogShape are separate 8 dp and 10 dp shapes.
 */
val appShapes: Shapes get() = AppShapes.shapes
val cardShape: RoundedCornerShape get() = AppShapes.mediumShape
val dialogShape: RoundedCornerShape get() = AppShapes.xLargeShape

val fontSizeBody: TextUnit get() = AppTypography.textSizeMd
val fontSizeInput: TextUnit get() = AppTypography.textSizeLg
val fontSizeButton: TextUnit get() = AppTypography.textSizeXl
val fontSizeTitle: TextUnit get() = AppTypography.textSizeXxl
