/*
 * Applies each emitted language to the application context, using a Locale built from the code
 * alone.
 */
package app.stack

import app.locale.Language
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import app.common.ApplicationHolder

internal object LocaleObserver : FlowCollector<Language> {
    override suspend fun emit(value: Language) {
        LocaleUtils.applyLocale(
            ApplicationHolder.context,
            Locale(value.code)
        )
    }
}
