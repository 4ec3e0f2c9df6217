/*
 * Composable helper that returns a ZoomState kept across recompositions. The state is created on
 * first composition and stored in the composer's remembered slot inside nested replace groups.
 * Trace events are emitted only while a trace is in progress.
 */
package zoom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class ZoomStates {

    public static final ZoomState rememberZoomState(Composer composer, int i) {
        composer.startReplaceGroup(1685613854);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1685613854, i, -1, "com.lt.compose_views.zoom.rememberZoomState (ZoomState.kt:58)");
        }
        composer.startReplaceGroup(1849434622);
        Object rememberedValue = composer.rememberedValue();
        // An empty slot means first composition, so a new ZoomState is stored. Later
        // recompositions return that same instance.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new ZoomState();
            composer.updateRememberedValue(rememberedValue);
        }
        ZoomState zoomState = (ZoomState) rememberedValue;
        // The inner group closes before the outer one, matching the order the groups were opened.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return zoomState;
    }
}
