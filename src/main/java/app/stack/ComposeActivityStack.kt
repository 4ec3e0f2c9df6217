/*
 * A stack of compose activities, with the newest at index 0. Its finish methods walk a snapshot
 * copy and call exitWithAnimation rather than changing the list themselves, so the list can change
 * during the loop without breaking it. top reads index 0.
 */
package app.stack

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.DeviceUtils
import kotlin.reflect.KClass

object ComposeActivityStack {
    val activities:SnapshotStateList<BaseComposeActivity> = mutableStateListOf()

    fun push(activity: BaseComposeActivity): ComposeActivityStack {
        // Newest activity is at index 0, the top of the stack.
        activities.add(0, activity)
        return this
    }

    fun findActivity(cls: KClass<*>) = activities.toList().firstOrNull { it::class == cls }

    fun remove(activity: BaseComposeActivity?): ComposeActivityStack {
        if (activity == null) return this
        activities.remove(activity)
        return this
    }

    fun finishAll(): ComposeActivityStack {
        // A copy is iterated so the list may change while activities exit.
        val iterator = activities.toList()
        iterator.forEach { activity ->
            activity.exitWithAnimation()
        }
        return this
    }

    /** Leaves the app: every page, then every activity */
    fun finishAndClear() {
        finishAll()
        ActivityStack.finishAll()
    }

    fun exitApp(){
        DeviceUtils.restartApp(true)
    }

    /**
     * Walks from the top and stops at the first match. With [C, B, A, B] and B, only C exits. With
     * no match, every activity exits.
     */
    fun finishAbove(clazz: KClass<*>): ComposeActivityStack {
        activities.toList().takeWhile { it::class != clazz }.forEach {
            it.exitWithAnimation()
        }
        return this
    }

    /**
     * Unlike finishAbove, this exits every match wherever it sits and leaves the rest.
     */
    fun finishAllOf(cls: KClass<*>): ComposeActivityStack {
        activities.toList().filter { it::class == cls }.also { list ->
            list.forEach { activity ->  activity.exitWithAnimation() }
        }
        return this
    }

    /**
     * Returns the first element, which push makes the latest added activity.
     */
    fun top(): BaseComposeActivity? = activities.firstOrNull()
}
