package app.state

import com.lt.dygzs.common.base.active.BaseComposeActivity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow

/** Activity 事件流控制器。 */
object ActivityFlowController {

    /**
     * Replay 1 hands a new collector the latest event right away. DROP_OLDEST means emit never
     * suspends; under load, only the newest event is kept.
     */
    val eventChannel = MutableSharedFlow<RepoEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * 取消旧的采集任务，并启动新的 Activity 事件流采集。
     */
    fun startCollecting(activity: BaseComposeActivity) {
        // The old collector is cancelled first, so a restart never leaves two collectors handling
        // the same event.
        activity.scope?.cancel()
        activity.viewModel = activity.launchCollector {
            eventChannel.collect { event ->
                when (event) {
                    RepoEvent.Idle -> {
                        // Waits 200 ms before rendering on each Idle event.
                        delay(200)
                        activity.renderContent()
                    }
                    is RepoEvent.Navigate -> activity.showMessage(event.target)
                }
            }
        }
    }

    /**
     * 停止 Activity 事件流采集并刷新界面。
     */
    fun stopCollecting(activity: BaseComposeActivity) {
        // Cancels collection and drops the reference, then renders once so the screen reflects the
        // stopped state.
        activity.scope?.cancel()
        activity.viewModel = null
        activity.renderContent()
    }
}
