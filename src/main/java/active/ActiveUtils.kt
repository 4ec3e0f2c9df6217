/*
 * Helpers that post loading show and hide events to the ActivityFlowController event channel, and
 * remember a Compose list filled by a network call.
 */
package active

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lt.lazy_people_http.call.Call
import app.state.ActivityFlowController
import com.lt.dygzs.common.model.NetBean
import state.LoadingEvent

fun showLoading(reason: String? = null) {
    ActivityFlowController.eventChannel.tryEmit(LoadingEvent.Show(reason))
}

fun hideLoading() {
    ActivityFlowController.eventChannel.tryEmit(LoadingEvent.Hide)
}


context(scope: ComposeScope)
@Composable
fun rememberToStateList(
    showLoading: Boolean = false,
    requestCallback: ((Any?) -> Unit)? = null,
    getCall: () -> Call<NetBean<List<Any?>>>
): SnapshotStateList<Any?> = remember {
    // remember has no keys, so getCall runs and the request launches once when this enters
    // composition; recompositions reuse the same list.
    with(scope) { getCall().collectToStateList(showLoading, requestCallback) }
}
