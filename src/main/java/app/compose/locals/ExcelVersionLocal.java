/*
 * Exposes a static composition local whose fallback value, used when no ancestor provides one, is
 * CompositionDefaults.DEFAULT.
 */
package app.compose.locals;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ExcelVersionLocal {
    /**
     * The factory is invoked only when a composition reads this local without a provided value.
     */
    private static final ProvidableCompositionLocal LocalExcelVersion = CompositionLocalKt.staticCompositionLocalOf(
            ExcelVersionLocal::defaultExcelVersion);


    public static final ProvidableCompositionLocal getLocalExcelVersion() {
        return LocalExcelVersion;
    }

    private static final CompositionDefaults defaultExcelVersion() {
        return CompositionDefaults.DEFAULT;
    }
}
