package active

import util.addIfAbsent

/**
 * 可添加ActiveObserver的页面
 */
interface ActivePage: ComposeScope {
    /**
     * Observers are kept in the page's own list. This file offers no way to remove them.
     */
    fun addObserver(observer: ActiveObserver): Unit = observers.addIfAbsent(observer)
    val observers: ArrayList<ActiveObserver>
}
