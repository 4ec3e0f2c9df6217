package app.compose.theme;

import androidx.compose.material.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    // === 字号系统 ===

    // 极小字
    private static final long textSizeXs = TextUnitKt.getSp(11);
    // 小字
    private static final long textSizeS = TextUnitKt.getSp(12);
    // 偏小正文
    private static final long textSizeSm = TextUnitKt.getSp(13);
    // 默认正文字号
    private static final long textSizeMd = TextUnitKt.getSp(14);
    // 加强正文字号
    private static final long textSizeLg = TextUnitKt.getSp(15);
    /**
     * Larger sizes follow in steps of 2sp up to 20sp, then jump to 24sp and 32sp.
     */
    private static final long textSizeXl = TextUnitKt.getSp(16);
    private static final long textSizeXxl = TextUnitKt.getSp(18);
    private static final long textSizeXxxl = TextUnitKt.getSp(20);
    private static final long textSizeDisplay = TextUnitKt.getSp(24);
    private static final long textSizeHero = TextUnitKt.getSp(32);

    // 文字风格
    private static final Typography typography = new Typography(
        null, null, null, null, null, null, null,
        null, null,
        new TextStyle(ThemeColorsKt2.getHighlightColor(), textSizeMd, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null),
        new TextStyle(ThemeColorsKt2.getHighlightColor(), textSizeLg, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null),
        null,
        null,
        null,
        14847, null);

    /**
     * The typography is built once when the class loads, so the highlight colour is read from the
     * config only at that moment.
     */
    public static final Typography getTypography() {
        return typography;
    }

    public static final long getTextSizeHero() {
        return textSizeHero;
    }

    public static final long getTextSizeDisplay() {
        return textSizeDisplay;
    }

    public static final long getTextSizeXs() {
        return textSizeXs;
    }

    public static final long getTextSizeXl() {
        return textSizeXl;
    }

    public static final long getTextSizeMd() {
        return textSizeMd;
    }

    public static final long getTextSizeXxxl() {
        return textSizeXxxl;
    }

    public static final long getTextSizeXxl() {
        return textSizeXxl;
    }

    public static final long getTextSizeLg() {
        return textSizeLg;
    }

    public static final long getTextSizeSm() {
        return textSizeSm;
    }

    public static final long getTextSizeS() {
        return textSizeS;
    }
}
