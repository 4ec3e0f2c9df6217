/*
 * Relays LoadingEvent values from one shared flow to an activity: Show displays the event's reason
 * and Hide dismisses it. The collecting job is stored on the activity and cancelled before it is
 * replaced or when collection stops, so only one collector per activity runs.
 */
package app.state

import com.lt.dygzs.common.base.active.BaseComposeActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import state.LoadingEvent

/** Activity 事件流控制器。 */
object ActivityFlowController {

    /**
     * With replay 1, a new collector first receives the latest event, so a restarted activity
     * shows the message that is currently active.
     */
    val eventChannel = MutableSharedFlow<LoadingEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * 取消旧的采集任务，并启动新的 Activity 事件流采集。
     */
    fun startCollecting(activity: BaseComposeActivity) {
        activity.getViewModel()?.cancel()
        activity.setViewModel(activity.launchInScope {
            eventChannel.collect { event ->
                when (event) {
                    is LoadingEvent.Show -> activity.showMessage(event.reason)
                    LoadingEvent.Hide -> activity.dismissMessage()
                }
            }
        })
    }

    /**
     * 停止 Activity 事件流采集并刷新界面。
     */
    fun stopCollecting(activity: BaseComposeActivity) {
        // Cancels collection and drops the reference.
        activity.getViewModel()?.cancel()
        activity.setViewModel(null)
    }
}
