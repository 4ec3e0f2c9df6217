/*
 * Holds the app's chosen language in a state flow, seeded from the saved preference or else the
 * device locale. setLanguage writes the preference and then the state. The state is collected by
 * LanguageSaver here and by LocaleObserver once LocaleUtils starts. localLanguage defaults to
 * whatever the state holds when it is read.
 */
@file:JvmName("AppLanguage")

package app.stack

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.config.SubModuleConfigHolder
import app.core.ModifierFactory
import app.locale.Language
import com.lt.dygzs.common.utils.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow

fun LocaleUtils.languageFromLocale(): Language {
    val currentLanguageCode = LocaleUtils.currentLocale().language
    val supported = Language.values()
    // When no language code matches the device's, this uses the last entry flagged fallback, or
    // the first entry if none is flagged.
    val fallback = supported.lastOrNull { it.fallback } ?: supported.first()
    return supported.firstOrNull { it.code == currentLanguageCode } ?: fallback
}

val languageState = MutableStateFlow(loadSavedLanguage()).also { state ->
    ModifierFactory.instance().launch {
        state.collect(LanguageSaver)
    }
}

val localLanguage: ProvidableCompositionLocal<Language> =
    staticCompositionLocalOf { defaultLanguage() }

fun LocaleUtils.setLanguage(value: Language) {
    PreferenceStore.putString(SubModuleConfigHolder.config.preferenceKeys().languageKey(), value.code)
    languageState.value = value
}

fun LocaleUtils.readLanguage(): Language = languageState.value

private fun defaultLanguage(): Language = LocaleUtils.readLanguage()

private fun loadSavedLanguage(): Language {
    val key = SubModuleConfigHolder.config.preferenceKeys().languageKey()
    val saved = PreferenceStore.getString(key)
    return Language.values().find { it.code == saved } ?: LocaleUtils.languageFromLocale()
}
