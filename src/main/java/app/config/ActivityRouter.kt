/*
 * Opens pages by class. It builds the instance by reflection, gives it a JumpScope filled by the
 * caller's block, and places it according to a per-class launch mode. Only MainActivity is
 * registered, as SingleTask; every other class is Standard and is always pushed as a new instance.
 */
package app.config

import app.navigation.JumpScope
import app.studyview.MainActivity
import app.stack.ComposeActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import kotlin.reflect.KClass

/** Opens pages: creates the page, hands it its JumpScope and puts it on the stack by its launch mode. */
object ActivityRouter {
    /** The home page, opened under every other page by Main. */
    val homeClazz: KClass<out BaseComposeActivity>
        @JvmName("homeClazzValue") get() = getHomeClazz()

    fun getHomeClazz(): KClass<out BaseComposeActivity> = MainActivity::class

    private val launchModes = hashMapOf<KClass<*>, LaunchMode>(MainActivity::class to LaunchMode.SingleTask)

    fun getLaunchMode(clazz: KClass<*>): LaunchMode = launchModes[clazz] ?: LaunchMode.Standard

    fun navigate(clazz: KClass<*>, block: (JumpScope.() -> Unit)? = null) = jump(clazz, block)

    fun jump(clazz: KClass<*>, block: (JumpScope.() -> Unit)? = null) {
        val mode = getLaunchMode(clazz)
        if (mode == LaunchMode.SingleTop || mode == LaunchMode.SingleTask) {
            val existing = ComposeActivityStack.findActivity(clazz)
            // SingleTask reuses the page wherever it sits in the stack, while SingleTop reuses it
            // only as the first entry of activities. Reuse finishes the pages above it and
            // returns, so block never runs.
            if (existing != null && (mode == LaunchMode.SingleTask || ComposeActivityStack.activities.firstOrNull() == existing)) {
                ComposeActivityStack.finishAbove(clazz)
                return
            }
        }
        // newInstance throws unless the class has a no-argument constructor accessible here, and
        // the cast throws for a class that is not a BaseComposeActivity.
        val activity = clazz.java.getDeclaredConstructor().newInstance() as BaseComposeActivity
        activity.setIntent(JumpScope().also { block?.invoke(it) })
        if (mode == LaunchMode.SingleInstance) {
            // SingleInstance pages go to their own list rather than onto the stack.
            ComposeActivityStack.singleInstanceActivities.add(activity)
        } else {
            ComposeActivityStack.push(activity)
        }
    }
}
