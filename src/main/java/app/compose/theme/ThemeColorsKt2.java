package app.compose.theme;

import app.config.SubModuleConfigHolder;

/**
 * 主题扩展颜色
 */
public abstract class ThemeColorsKt2 {
    /**
     * Every getter reads the current config on each call rather than caching it. Several return a
     * config colour whose name differs from the getter, so a mapping has to be changed at the
     * right getter.
     */
    public static final long getTextPrimaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getSurfaceColor();
    }

    public static final long getTextSecondaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getBorderColor();
    }

    public static final long getTextTertiaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getDividerColor();
    }

    /**
     * The background comes from the config's error tint, not from a background entry.
     */
    public static final long getBackgroundColor() {
        return SubModuleConfigHolder.getConfig().getColors().getErrorTint();
    }

    public static final long getSurfaceColor() {
        return SubModuleConfigHolder.getConfig().getColors().getOnSurfaceDim();
    }

    public static final long getBorderColor() {
        return SubModuleConfigHolder.getConfig().getColors().getBackgroundTint();
    }

    public static final long getDividerColor() {
        return SubModuleConfigHolder.getConfig().getColors().getShadowColor();
    }

    public static final long getAccentColor() {
        return SubModuleConfigHolder.getConfig().getColors().getAccentColor();
    }

    public static final long getErrorColor() {
        return SubModuleConfigHolder.getConfig().getColors().getErrorColor();
    }

    public static final long getSuccessColor() {
        return SubModuleConfigHolder.getConfig().getColors().getSuccessSoft();
    }

    public static final long getWarningColor() {
        return SubModuleConfigHolder.getConfig().getColors().getAccentSoft();
    }

    public static final long getInfoColor() {
        return SubModuleConfigHolder.getConfig().getColors().getHighlightColor();
    }

    /**
     * The disabled colour is taken from the config's warning colour.
     */
    public static final long getDisabledColor() {
        return SubModuleConfigHolder.getConfig().getColors().getWarningColor();
    }

    public static final long getHintColor() {
        return SubModuleConfigHolder.getConfig().getColors().getSuccessColor();
    }

    public static final long getLinkColor() {
        return SubModuleConfigHolder.getConfig().getColors().getSecondaryColor();
    }

    public static final long getOnPrimaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getOnPrimaryText();
    }

    public static final long getOnSurfaceColor() {
        return SubModuleConfigHolder.getConfig().getColors().getPrimaryDark();
    }

    /**
     * The primary colour maps to the config's transparent colour.
     */
    public static final long getPrimaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getTransparentColor();
    }

    public static final long getSecondaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getPrimaryLight();
    }

    public static final long getTertiaryColor() {
        return SubModuleConfigHolder.getConfig().getColors().getOnPrimaryColor();
    }

    public static final long getOnBackgroundColor() {
        return SubModuleConfigHolder.getConfig().getColors().getOverlayColor();
    }

    public static final long getOnErrorColor() {
        return SubModuleConfigHolder.getConfig().getColors().getPressedColor();
    }

    public static final long getOverlayColor() {
        return SubModuleConfigHolder.getConfig().getColors().getInkColor();
    }

    // 高亮颜色
    public static final long getHighlightColor() {
        // The highlight colour comes from the paper colour and also colours the text styles in
        // AppTypography.
        return SubModuleConfigHolder.getConfig().getColors().getPaperColor();
    }

    // 阴影颜色
    public static final long getShadowColor() {
        // The shadow colour is taken from the white colour entry.
        return SubModuleConfigHolder.getConfig().getColors().getWhiteColor();
    }
}
