package app.stack

import app.language.Language
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import app.core.ModifierFactory

/**
 * Applies each emitted language to the application resources.
 */
internal object LocaleObserver : FlowCollector<Language> {
    override suspend fun emit(value: Language) {
        LocaleUtils.applyLocale(
            ModifierFactory.instance(),
            Locale(value.code)
        )
    }
}
