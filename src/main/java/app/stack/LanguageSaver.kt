/*
 * Forwards each emitted language to LanguageSync by its code.
 */
package app.stack

import app.locale.Language
import app.sync.LanguageSync
import kotlinx.coroutines.flow.FlowCollector

internal object LanguageSaver : FlowCollector<Language> {
    override suspend fun emit(value: Language) {
        LanguageSync.update(value.code)
    }
}
