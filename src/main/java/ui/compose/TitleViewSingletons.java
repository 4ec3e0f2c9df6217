/*
 * Keeps one composable lambda built once in the static initializer, so getLambda always returns
 * the same instance.
 */
package ui.compose;

import app.functions.ComposeFunction2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.base.UnitValue;

public final class TitleViewSingletons {
    public static final TitleViewSingletons instance = new TitleViewSingletons();
    /**
     * The key 392454439 also tags the trace event below; false marks the lambda as untracked.
     */
    private static ComposeFunction2 composableLambda = ComposableLambdaKt.composableLambdaInstance(392454439, false,
            (ComposeFunction2) (composer, changed) -> content((Composer) composer, (Integer) changed));

    private static final UnitValue content(Composer composer, int changed) {
        // Example: changed 2 gives (2 & 3) == 2, passing false, so the runtime may skip the whole
        // group.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return UnitValue.instance;
        }
        // Start and end use separate trace checks, keeping the events paired while tracing stays
        // on.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(392454439, changed, -1, "com.lt.dygzs.common.view.compose.ComposableSingletons$TitleViewKt.lambda$392454439.<anonymous> (TitleView.kt:35)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return UnitValue.instance;
    }

    public final ComposeFunction2 getLambda() {
        return composableLambda;
    }
}
