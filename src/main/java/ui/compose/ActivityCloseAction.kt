/*
 * A function object that closes the given activity through finishOnBack when it is invoked.
 */
package ui.compose

import com.lt.dygzs.common.base.active.BaseComposeActivity

class ActivityCloseAction(val activity: BaseComposeActivity) : () -> Unit {
    fun closeActivity() {
        this.activity.finishOnBack()
    }

    override fun invoke() {
        this.closeActivity()
    }
}
