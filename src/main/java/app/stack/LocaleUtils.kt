/*
 * Applies locales to resources and reads the current one. On first use, init posts observeLanguage
 * to the main thread, so later language changes reach applyLocale.
 */
package app.stack

import android.content.Context
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import java.util.Locale
import app.core.ModifierFactory
import app.core.ThreadRunner
import kotlinx.coroutines.launch

object LocaleUtils {
    /** The object itself, as Java callers name it */
    @JvmField
    val instance: LocaleUtils = this

    init {
        ThreadRunner.runOnMain { observeLanguage() }
    }

    @JvmStatic
    fun applyLocale(context: Context, locale: Locale) {
        val config = context.resources.configuration
        config.locale = locale
        // Both the locale field and setLocale are set, so readers of either see the new value.
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        context.createConfigurationContext(config)
        context.resources.configuration.setLayoutDirection(locale)
    }

    @JvmStatic
    fun currentLocale(): ComposeLocale {
        // Only the primary locale's language is kept. Region and script are dropped.
        val language = ModifierFactory.instance().resources.configuration.locales[0].language
        return ComposeLocale(language)
    }

    private fun observeLanguage() {
        ModifierFactory.instance().launch {
            // collect suspends for as long as the launched scope lives, applying every new value.
            languageState.collect(LocaleObserver)
        }
    }
}
