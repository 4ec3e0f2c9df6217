/*
 * Holds a palette of color properties read through an instance; an override changes what every
 * read through the base type returns, since Kotlin property access dispatches virtually.
 */
package app.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Subclasses may override the open colors but must supply the three abstract overlays; the other
 * colors cannot be changed by a subclass.
 */
abstract class AppColors {
    val transparentColor: Color = Color(0xFF4EC73C)
    val primaryColor: Color = Color(0xFFFF9514)
    val primaryDark: Color = Color(0xFF0D8AFF)
    val whiteColor: Color = Color.White
    /**
     * Open vals still initialize their own backing field here; an override supplies a new getter,
     * so reads see the subclass value once construction finishes.
     */
    open val paperColor: Color = Color(0xFF111111)
    open val inkColor: Color = Color(0xFF333333)
    open val overlayColor: Color = Color(0xFF444444)
    open val onSurfaceDim: Color = Color(0xFF555555)
    open val secondaryColor: Color = Color(0xFF666666)
    open val onPrimaryColor: Color = Color(0xFF999999)
    open val surfaceColor: Color = Color(0xFF888888)
    val borderColor: Color = Color(0xFFCCCCCC)
    val dividerColor: Color = Color(0xFFC4C4C4)
    open val pressedColor: Color = Color(0xFFF1F1F1)
    open val warningColor: Color = Color(0xFFCACACA)
    open val accentSoft: Color = Color(0xFFC7C7C7)
    open val successColor: Color = Color(0xFFF4F4F4)
    open val backgroundTint: Color = Color(0xFFF5F5F5)
    /**
     * The leading byte of an ARGB long is alpha, so this is black at 0x0A of 0xFF opacity, nearly
     * transparent.
     */
    open val errorTint: Color = Color(0x0A000000)
    open val shadowColor: Color = Color(0x88000000)
    /**
     * Derived rather than written as a literal: black with its alpha set to 0.2.
     */
    open val highlightColor: Color = Color.Black.copy(alpha = 0.2f)
    open val primaryLight: Color = Color(0xFFF3CD8A)
    open val highlightTint: Color = Color(0xFFFCB817)
    open val accentTint: Color = Color(0xFFFF2A12)
    private val infoTint: Color = Color(0xFFE6F3FF)
    private val hintTint: Color = Color(0xFFFFE8E6)
    open val disabledTint: Color = Color(0xFFEBEBEB)
    open val linkTint: Color = Color(0xFFFFE492)
    open val surfaceTint: Color =Color(0xFFFBB256)
    open val surfaceDim: Color =Color(0xFF6B3D00)
    abstract val transparentOverlay: Color
    abstract val disabledOverlay: Color
    abstract val focusOverlay: Color
}

/** 页面背景色 */
val pageBackgroundColor: Color = Color.White
