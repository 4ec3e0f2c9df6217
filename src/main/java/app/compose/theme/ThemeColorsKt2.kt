/*
 * Provides theme colour getters, each reading one field of
 * SubModuleConfigHolder.getConfig().colors on every call instead of caching it. In most cases the
 * getter's name and the palette field it reads differ; getPrimaryColor returns transparentColor
 * and getHighlightColor returns paperColor, for example. To change the colour a screen gets,
 * follow the getter to the field it actually reads.
 */
package app.compose.theme

import androidx.compose.ui.graphics.Color
import app.config.SubModuleConfigHolder

/**
 * 主题扩展颜色
 */
fun getTextPrimaryColor(): Color {
    // Backs both contentTextColor and loginTitleColor in ThemeTokens, so surfaceColor sets both.
    return SubModuleConfigHolder.getConfig().colors.surfaceColor
}

fun getTextSecondaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.borderColor
}

fun getTextTertiaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.dividerColor
}

fun getBackgroundColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.errorTint
}

fun getSurfaceColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.onSurfaceDim
}

fun getBorderColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.backgroundTint
}

fun getDividerColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.shadowColor
}

/**
 * Palette sets accentColor to its inherited accentTint, so this follows that value.
 */
fun getAccentColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.accentColor
}

/**
 * Palette declares errorColor itself, so this value does not come from the AppColors base.
 */
fun getErrorColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.errorColor
}

fun getSuccessColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.successSoft
}

fun getWarningColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.accentSoft
}

fun getInfoColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.highlightColor
}

fun getDisabledColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.warningColor
}

fun getHintColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.successColor
}

fun getLinkColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.secondaryColor
}

fun getOnPrimaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.onPrimaryText
}

fun getOnSurfaceColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.primaryDark
}

/**
 * Read through primaryColor, which the registration screen uses for the countdown while no code
 * can be sent.
 */
fun getPrimaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.transparentColor
}

fun getSecondaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.primaryLight
}

fun getTertiaryColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.onPrimaryColor
}

fun getOnBackgroundColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.overlayColor
}

fun getOnErrorColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.pressedColor
}

fun getOverlayColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.inkColor
}

// 高亮颜色
fun getHighlightColor(): Color {
    // AppTypography's body1 and body2 take this colour when that object initialises and keep it.
    return SubModuleConfigHolder.getConfig().colors.paperColor
}

// 阴影颜色
fun getShadowColor(): Color {
    return SubModuleConfigHolder.getConfig().colors.whiteColor
}
