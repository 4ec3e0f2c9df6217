/*
 * Page lifecycle callbacks with empty default bodies, so implementers override only the events
 * they need.
 */
package active

import lifecycle.ActivePage

/**
 * 活跃状态变化的观察者
 */
interface ActiveObserver {
    fun onAttach(active: ActivePage) {

    }
    fun onDetach(active: ActivePage) {

    }
    fun onResume(active: ActivePage) {

    }

    fun onPause(active: ActivePage) {

    }
}
