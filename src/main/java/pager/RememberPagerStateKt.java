/*
 * Gives a composable a pager state that survives recomposition: the first pass at this call site
 * creates a new state and stores it in the composer slot, and later passes cast and return the
 * stored one.
 */
package pager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.lt.compose_views.compose_pager.x;

public abstract class RememberPagerStateKt {
    public static final com.lt.compose_views.compose_pager.x rememberComposePagerState(Composer composer, int $changed) {
        // Each startReplaceGroup here is matched by an endReplaceGroup before returning, which
        // keeps the composer's groups balanced.
        composer.startReplaceGroup(2092091327);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2092091327, $changed, -1, "com.lt.compose_views.compose_pager.rememberComposePagerState (ComposePagerState.kt:161)");
        }
        composer.startReplaceGroup(1849434622);
        Object remembered = composer.rememberedValue();

        com.lt.compose_views.compose_pager.x state;
        // getEmpty() marks an unused slot.
        if (remembered == Composer.Companion.getEmpty()) {
            state = new com.lt.compose_views.compose_pager.x();
            composer.updateRememberedValue(state);
        } else {
            state = (com.lt.compose_views.compose_pager.x) remembered;
        }

        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        composer.endReplaceGroup();
        return state;
    }
}
