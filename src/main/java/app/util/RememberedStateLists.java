/*
 * Composable helper that keeps one SnapshotStateList across recompositions. Inside nested replace
 * groups, it reads the composer's remembered slot and creates and stores a new list only while
 * that slot is still empty. Trace events are emitted only when a trace is in progress.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public abstract class RememberedStateLists {
    public static final SnapshotStateList rememberMutableStateList(Composer composer, int i) {
        composer.startReplaceGroup(1566819021);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1566819021, i, -1, "com.lt.compose_views.util.rememberMutableStateListOf (StateUtil.kt:58)");
        }
        composer.startReplaceGroup(1849434622);
        Object rememberedValue = composer.rememberedValue();
        // Composer.Empty marks a slot that has never been written, meaning this is the first
        // composition at this position.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new SnapshotStateList();
            composer.updateRememberedValue(rememberedValue);
        }
        SnapshotStateList snapshotStateList = (SnapshotStateList) rememberedValue;
        // Groups are closed in the reverse order of opening. Unbalanced start and end calls would
        // corrupt the composer's slot table.
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return snapshotStateList;
    }
}
