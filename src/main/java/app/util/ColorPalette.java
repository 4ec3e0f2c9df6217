/*
 * Holds three fixed Compose colors as packed long values. They are built once in the static
 * initializer and exposed through getters.
 */
package app.util;

import androidx.compose.ui.graphics.ColorKt;

abstract public class ColorPalette {

    public static final long getBackgroundColor() {
        return backgroundColor;
    }

    public static final long getAccentColor() {
        return accentColor;
    }

    public static final long getBorderColor() {
        return borderColor;
    }

    private static final long backgroundColor;
    private static final long borderColor;
    private static final long accentColor;

    static {
        // Each literal goes through Compose's Color(Long) factory, and the packed Color value it
        // returns is what the getters hand out.
        backgroundColor = ColorKt.Color(4281545523L);
        borderColor = ColorKt.Color(4288256409L);
        accentColor = ColorKt.Color(4294309365L);
    }
}
