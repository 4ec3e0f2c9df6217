/*
 * Holds one process-wide StoreFactory, built once in the static initializer. It exposes that
 * factory to Compose through a static composition local whose default value is the factory, so a
 * tree without an override reads it.
 */
package app.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {
    private static final StoreFactory defaultFactory;
    private static final ProvidableCompositionLocal defaultLocal;

    public static final ProvidableCompositionLocal getLocal() {
        return defaultLocal;
    }

    static {
        StoreFactory factory = DefaultStoreFactory.create();
        defaultFactory = factory;
        defaultLocal = CompositionLocalKt.staticCompositionLocalOf(() -> createDefault());
    }

    private static final StoreFactory createDefault() {
        return defaultFactory;
    }
}
