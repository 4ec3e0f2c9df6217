/*
 * MyTheme applies MaterialTheme with the light or dark palette, then provides composition locals
 * for the current language, its layout direction and module config, and records screen density
 * before drawing content.
 */
package app.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.config.SubModuleConfigHolder
import app.stack.languageState
import app.stack.localLanguage
import com.lt.dygzs.common.utils.ScreenConfig

@Composable
fun MyTheme(darkTheme: Boolean = false, content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = AppTypography.typography,
        shapes = AppShapes.shapes,
        content = {
            ProvideThemeLocals( content)
        }
    )
}
@Composable
private fun ThemeDensityContent(content: @Composable() () -> Unit) {
    // Runs as a side effect on every composition of this function, so the stored density follows
    // the current LocalDensity.
    ScreenConfig.setDensity(LocalDensity.current.density)
    content()
}

@Composable
private fun ProvideThemeLocals(content: @Composable() () -> Unit) {
    val currentLanguage by languageState.collectAsState()

    CompositionLocalProvider(
        *LocalProviders(),
        *SubModuleConfigHolder.getConfig().provides(),
        localLanguage provides currentLanguage,
        LocalLayoutDirection provides if (currentLanguage.rightToLeft) LayoutDirection.Rtl else LayoutDirection.Ltr,
    ) {
        ThemeDensityContent(content)
    }
}
