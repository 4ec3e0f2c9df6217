/*
 * ComposeScope page whose addObserver skips observers already present in observers.
 */
package active

/**
 * 可添加ActiveObserver的页面
 */
interface ActivePage: ComposeScope {
    fun addObserver(observer: ActiveObserver) {
        if (observer !in observers) observers.add(observer)
    }
    val observers: ArrayList<ActiveObserver>
}
