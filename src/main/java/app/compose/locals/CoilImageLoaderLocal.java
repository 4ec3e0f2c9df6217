/*
 * Exposes a static composition local whose fallback value, used when no ancestor provides one, is
 * the constant x.z.
 */
package app.compose.locals;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import coil3.compose.x;

public abstract class CoilImageLoaderLocal {
    /**
     * Being static, a change to a provided value recomposes the whole provided subtree, not only
     * the readers.
     */
    private static final ProvidableCompositionLocal LocalImageLoader = CompositionLocalKt.staticCompositionLocalOf(
            CoilImageLoaderLocal::defaultImageLoader
    );

    public static final ProvidableCompositionLocal getLocalImageLoader() {
        return LocalImageLoader;
    }

    private static final x defaultImageLoader() { return x.z ;}
}
