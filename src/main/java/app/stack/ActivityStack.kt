package app.stack

import android.app.Activity
import androidx.compose.runtime.mutableStateListOf
import app.core.ProcessInfo as WxApiHolder
import kotlin.reflect.KClass

object ActivityStack {
    private val activities = mutableStateListOf<Activity>()

    fun push(activity: Activity): ActivityStack {
        // Newest activity goes to index 0, so the oldest is last.
        activities.add(0, activity)
        return this
    }
    fun findActivity(cls: KClass<*>): Activity? {
        return activities.find { activity -> activity::class == cls }
    }

    fun remove(activity: Activity?): ActivityStack {
        activity?.let { activities.remove(it) }
        return this
    }

    fun finishAll(): ActivityStack {
        val iterator = activities.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            // Removing before finish keeps the list from holding an activity that is being
            // finished.
            iterator.remove()
            activity.finish()
        }
        return this
    }

    fun top(): Activity? {
        // The newest activity is at index 0. Destroyed entries are dropped from the top until a
        // live one remains; where the list may not be changed they are skipped instead.
        while (activities.isNotEmpty() && activities.size > 0) {
            val pop = activities.firstOrNull()
            if (pop != null && pop.isDestroyed) {
                if (WxApiHolder.isAvailable()) {
                    activities.remove(pop)
                } else {
                    return activities.firstOrNull { !it.isDestroyed }
                }
            } else {
                return pop
            }
        }
        return null
    }
}
