package app.lifecycle

import com.lt.dygzs.common.base.activity.BaseActivity

/** Told of an activity's lifecycle events. */
interface LifecycleObserver {
    /**
     * Empty defaults, so an observer overrides only the events it needs.
     */
    fun onCreate(activity: BaseActivity) {}
    fun onStart(activity: BaseActivity) {}
    fun onStop(activity: BaseActivity) {}
    fun onDestroy(activity: BaseActivity) {}
}
