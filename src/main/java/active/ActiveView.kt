/*
 * Base for a Compose view that runs only while the activity is active, the view is visible and it
 * is enabled. setVisible and setEnabled compare isRunning before and after the change, then call
 * doCreate when it turns on or doDestroy when it turns off. With observeLifecycle, activity resume
 * and pause drive setVisible.
 */
package active

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.lt.dygzs.common.base.active.BaseComposeActivity
import lifecycle.ActivePage

/**
 * 跟随BaseComposeActivity活跃状态的视图
 */
abstract class ActiveView(
    val activity: BaseComposeActivity,
    observeLifecycle: Boolean
) {
    private var visible = activity.isStarted()
    /**
     * Starts false, so nothing runs until setEnabled(true) is called.
     */
    private var enabled = false

    init {
        if (observeLifecycle) {
            activity.addObserver(object : ActiveObserver {
                override fun onResume(active: ActivePage) {
                    super.onResume(active)
                    this@ActiveView.setVisible(true)
                }

                override fun onPause(active: ActivePage) {
                    super.onPause(active)
                    this@ActiveView.setVisible(false)
                }
            })
        }
    }

    fun setEnabled(value: Boolean) {
        var x = this.isRunning
        enabled = value
        if (x && !this.isRunning) {
            doDestroy()
        } else if (!x && this.isRunning) {
            doCreate()
        }
    }

    open fun doCreate() {
        visible = true
        onResume()
    }

    /** Runs each time the view starts running */
    open fun onResume() {}

    fun setVisible(value: Boolean) {
        val x = this.isRunning
        visible = value
        if (x && !this.isRunning) {
            doDestroy()
        } else if (!x && this.isRunning) {
            doCreate()
        }
    }

    open fun doDestroy() {
        // Clearing visible means that after setEnabled(false), a later setEnabled(true) does not
        // run the view until setVisible(true) or a resume.
        visible = false
    }

    val isRunning: Boolean
        get() = activity.isActive() && visible && enabled

    @Composable
    abstract fun BoxScope.ComposeContent()
}
