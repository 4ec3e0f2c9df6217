package app.compose.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidedValue;

public abstract class ThemeProvidersKt {
    public static final ProvidedValue<?>[] getLocalProviders(Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            // Tracing runs only while a trace is in progress and is paired with the traceEventEnd
            // below.
            ComposerKt.traceEventStart(258941600, $changed, -1, "com.lt.dygzs.common.view.compose.api._getLocalProviders (Theme.kt:11)");
        }
        // Always an empty array, so spreading it into a provider call supplies no local values.
        ProvidedValue[] values = new ProvidedValue[0];
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return values;
    }
}
