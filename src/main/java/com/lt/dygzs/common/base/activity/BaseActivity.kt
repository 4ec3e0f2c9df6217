/*
 * Serves as the common base for activities: onCreate prepares the window, sets content from
 * createContentView, wires a finish button, then calls bindViews and notifies observers. Each
 * lifecycle callback logs itself, calls super, records a LifecycleEvent where relevant and then
 * calls an open hook, which subclasses override instead of the framework method. Failures in
 * callbacks go to LogUtil.reportError and are rethrown only when requireConfig() returns true, so
 * otherwise the activity carries on. Back presses pass through registered handlers, then active
 * BaseFragments, then the default, and finish may play a circular reveal before reaching the
 * framework finish through finishSafely.
 */
package com.lt.dygzs.common.base.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Display
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import app.audio.ShapeAndSelectUtil
import app.config.SubModuleConfigHolder
import app.core.MainDispatcher
import app.core.ModifierFactory
import app.core.ProcessInfo
import app.core.ThreadRunner
import app.fragment.DebouncedClickListener as ThrottledClickListener
import lifecycle.LifecycleEvent
import app.lifecycle.LifecycleObserver
import app.retry.anyActivityFragmentMatches
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import com.lt.dygzs.common.R
import com.lt.dygzs.common.base.active.BaseActiveWithPageAndroid
import com.lt.dygzs.common.base.fragment.BaseFragment
import com.lt.dygzs.common.utils.AnimPhase
import com.lt.dygzs.common.utils.startCircularReveal
import com.lt.dygzs.common.utils.KeyboardUtil
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.PermissionManager
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.WindowUtil

@StabilityInferred(parameters = 0)
abstract class BaseActivity : AppCompatActivity(), BaseActiveWithPageAndroid {
    /**
     * Run by the scheduled path of setupInitialTask to call prepare() on the ModifierFactory
     * instance later.
     */
    class CleanupRunnable : Runnable {
        override fun run() {
            ModifierFactory.instance().prepare()
        }
    }

    /**
     * Orders modes by ascending refresh rate, so after sorting the fastest mode is last.
     */
    class RefreshRateComparator : Comparator<Display.Mode> {
        override fun compare(o1: Display.Mode, o2: Display.Mode): Int {
            return o1.refreshRate.compareTo(o2.refreshRate)
        }
    }

    /**
     * Click listener that finishes the given activity; intervalMs goes to the throttled base
     * listener, and onCreate passes 0.
     */
    class FinishClickListener(
        intervalMs: Int,
        internal val view: View,
        val activity: BaseActivity
    ) : ThrottledClickListener(intervalMs) {
        override fun onDebouncedClick(v: View) {
            activity.finish()
        }
    }

    private var finishAction: Runnable? = null
    private val simpleName: String = javaClass.simpleName
    /**
     * Coroutine scope returned by getLifecycleRegistry; onDestroy cancels it, which stops any work
     * launched in it.
     */
    private var lifecycleRegistry: CoroutineScope = MainScope()

    override val className: String get() = simpleName

    override fun getLifecycleRegistry(): CoroutineScope = lifecycleRegistry

    open val context: Context get() = this

    /**
     * Picks the view with id root if it is a ViewGroup, else the first child of the content frame
     * if that is a ViewGroup, else the content frame itself.
     */
    open val rootView: ViewGroup
        get() {
            findViewById<View>(R.id.root)?.let { rootView ->
                if (rootView is ViewGroup) return rootView
            }
            return (findViewById<ViewGroup>(android.R.id.content)).let { content ->
                if (content.childCount > 0) {
                    content.getChildAt(0).let { childView ->
                        if (childView is ViewGroup) return childView
                    }
                }
                return content
            }
        }

    /**
     * Observers receive only onCreate, onStart, onStop and onDestroy; resume and pause are not
     * forwarded. The list is cleared at the end of onDestroy.
     */
    override val lifecycleObservers: ArrayList<LifecycleObserver> = ArrayList<LifecycleObserver>()
    private var resumed = false

    override fun isActive(): Boolean = !isFinishing && !isDestroyed
    /**
     * These callbacks run once, in insertion order, during onDestroy, and the list is then
     * cleared.
     */
    override val destroyActions: ArrayList<() -> Unit> = ArrayList<() -> Unit>()
    /**
     * Checked in order on back press; the first handler returning true consumes the event.
     */
    private val backPressHandlers: ArrayList<() -> Boolean> = ArrayList<() -> Boolean>()
    private var startAnim = -1
    private var endAnim = -1
    private val extras = HashMap<Any?, Any?>(1)
    /**
     * When true, onCreate calls ShapeAndSelectUtil.installFactory before super.onCreate.
     */
    protected open val shouldInjectBase: Boolean = true
    /**
     * When true, onCreate calls StatusBarUtil.applyDarkStatusBarIcons.
     */
    open val isPlatformInitEnabled: Boolean = true

    /**
     * Returns an Int layout resource or a View; onCreate sets either as content, and any other
     * value, null included, leaves the content unset.
     */
    protected abstract fun createContentView(savedInstanceState: Bundle?): Any?

    abstract fun bindViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            if (shouldInjectBase) {
                ShapeAndSelectUtil.installFactory(this)
            }
            // The display mode is chosen before super.onCreate and before any content is set.
            preferHighestRefreshRate()
            super.onCreate(savedInstanceState)
            setupInitialTask()
            WindowUtil.configure(this, false)
            if (isPlatformInitEnabled) {
                StatusBarUtil.applyDarkStatusBarIcons()
            }
            when (val contentRes = createContentView(savedInstanceState)) {
                is Int -> {
                    setContentView(contentRes)
                }
                is View -> {
                    setContentView(contentRes)
                }
            }
            // A view with id llLeft, if the layout has one, becomes a back button that finishes
            // the activity.
            findViewById<View>(R.id.llLeft)?.let { it.setOnClickListener(FinishClickListener(0, it, this)) }
            // ON_CREATE is recorded before bindViews, so subclass binding code already sees it;
            // observers are told only after the full-screen layout is applied.
            setLifecycleState(LifecycleEvent.ON_CREATE)
            bindViews(savedInstanceState)
            StatusBarUtil.setFullScreenLayout(this)
            lifecycleObservers.forEach { it.onCreate(this) }
        } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    open fun onRestarted() { }
    /**
     * The window is reconfigured outside the try block, so a failure there is not caught by this
     * handler.
     */
    override fun onRestart() { WindowUtil.configure(this, false); try { LogUtil.info("$className#onRestart()", "activity"); super.onRestart(); onRestarted() } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    /**
     * Records ON_START and runs the onStarted hook before observers get onStart.
     */
    override fun onStart() { try { LogUtil.info("$className#onStart()", "activity"); super.onStart(); setLifecycleState(LifecycleEvent.ON_START); onStarted(); lifecycleObservers.forEach { it.onStart(this) } } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun onStarted() { }
    /**
     * The resumed flag is true from after super.onResume until super.onPause returns.
     */
    override fun onResume() { try { LogUtil.info("$className#onResume()", "activity"); super.onResume(); resumed = true; onResumeHook() } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun onResumeHook() { }
    override fun onPause() { try { LogUtil.info("$className#onPause()", "activity"); super.onPause(); resumed = false; onPauseHook() } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun onPauseHook() { }
    /**
     * Records ON_STOP and runs onStopHook before observers get onStop.
     */
    override fun onStop() { try { LogUtil.info("$className#onStop()", "activity"); super.onStop(); setLifecycleState(LifecycleEvent.ON_STOP); onStopHook(); lifecycleObservers.forEach { it.onStop(this) } } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun onStopHook() { }
    override fun onDestroy() {
        // Framework teardown, the state change and the subclass hook come first; destroy actions
        // and observers run after them.
        try { LogUtil.info("$className#onDestroy()", "activity"); super.onDestroy(); setLifecycleState(LifecycleEvent.ON_DESTROY); onDestroyHook()
            // Has its own try block: if a destroy action throws and requireConfig() is false, the
            // remaining actions, the clear and the scope cancel are skipped, but the keyboard and
            // observer steps below still run.
            try { destroyActions.forEach { it.invoke() }; destroyActions.clear(); getLifecycleRegistry().cancel() } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
            // Hides the keyboard from the decor view, then notifies observers and clears the list
            // so none is notified twice.
            ThreadRunner.removeCallbacks(MainDispatcher, finishAction); finishAction?.run(); KeyboardUtil.hideKeyboard(window.decorView); lifecycleObservers.forEach { it.onDestroy(this) }; lifecycleObservers.clear()
        } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    open fun onDestroyHook() { }
    override fun onSaveInstanceState(outState: Bundle) { try { LogUtil.info("$className#onSaveInstanceState()", "activity"); super.onSaveInstanceState(outState); saveState(outState) } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun saveState(outState: Bundle) { }
    override fun onRestoreInstanceState(outState: Bundle) { try { LogUtil.info("$className#onRestoreInstanceState()", "activity"); super.onRestoreInstanceState(outState); restoreState(outState) } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun restoreState(outState: Bundle) { }
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) { try { LogUtil.info("$className#onSaveInstanceState2()", "activity"); super.onSaveInstanceState(outState, outPersistentState); saveExtendedState(outState, outPersistentState) } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun saveExtendedState(outState: Bundle, outPersistentState: PersistableBundle) { }
    /**
     * setIntent makes later getIntent calls return this intent before handleNewIntent sees it.
     */
    override fun onNewIntent(intent: Intent) { try { LogUtil.info("$className#onNewIntent()", "activity"); super.onNewIntent(intent); setIntent(intent); handleNewIntent(intent) } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e } }
    open fun handleNewIntent(intent: Intent?) { }
    /**
     * Stores the event in lifecycleState; an override that skips super leaves the field unchanged.
     */
    open fun setLifecycleState(state: LifecycleEvent) { lifecycleState = state }
    /**
     * Sorts the supported modes by refresh rate and prefers the last; for example modes at 60, 90
     * and 120 Hz yield the 120 Hz mode's id. An empty array leaves the window attributes
     * unchanged.
     */
    private fun preferHighestRefreshRate() {
        val window = window; val display = window.windowManager.defaultDisplay; val modes = display.supportedModes
        if (modes.size > 1) modes.sortWith(RefreshRateComparator())
        // window.attributes is assigned back after the change so the window applies the new
        // params.
        val params = window.attributes; val bestMode = modes.lastOrNull()
        if (bestMode != null) { params.preferredDisplayModeId = bestMode.modeId; window.attributes = params }
    }
    /**
     * Holds ON_ANY until onCreate records ON_CREATE.
     */
    private var lifecycleState: LifecycleEvent = LifecycleEvent.ON_ANY

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // PermissionManager receives each result after the framework has handled it.
        try { super.onRequestPermissionsResult(requestCode, permissions, grantResults); PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults) } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    protected open fun getPrepareDelay(): Int = 0
    // A delay of 0 prepares right away; a positive delay schedules it unless already ready.
    private fun setupInitialTask() {
        // A negative delay matches neither branch, so nothing is prepared or scheduled.
        val delay = getPrepareDelay()
        when {
            delay == 0 -> ModifierFactory.instance().prepare()
            delay > 0 -> if (!ModifierFactory.instance().isReady()) ThreadRunner.schedule(delay, "default", CleanupRunnable())
        }
    }
    override fun onBackPressed() {
        try {
            val handlers = getBackPressHandlers()
            // Handlers run in list order, and the first returning true ends the press.
            if (handlers.isNotEmpty()) { for (handler in handlers) if (handler()) return }
            // Only BaseFragments that are not inactive are asked; one returning true consumes the
            // press.
            val handled = anyActivityFragmentMatches { fragment -> if (fragment is BaseFragment && !fragment.isInactive()) return@anyActivityFragmentMatches fragment.onBackPressed(this); false }
            if (handled) return
            // Reached only when no handler and no fragment consumed the press.
            onBackPressedFallback()
        } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    /**
     * Subclasses may return a different list to replace the registered handlers.
     */
    open fun getBackPressHandlers(): ArrayList<() -> Boolean> { return backPressHandlers }
    open fun onBackPressedFallback() { defaultBackPress() }
    /**
     * Calls the framework back handling directly, bypassing the chain above.
     */
    open fun defaultBackPress() { super.onBackPressed() }
    override val pageFragmentManager: FragmentManager get() = supportFragmentManager

    /**
     * In the main process it finishes at once; otherwise the finish is posted through
     * ThreadRunner. Either way it ends in the framework finish, not the overridden finish, so the
     * reveal is not started again.
     */
    fun finishSafely() {
        try {
            if (ProcessInfo.isMainProcess()) { LogUtil.info("$className#finish()", "activity"); finishNow() }
            else ThreadRunner.post { LogUtil.info("$className#finish()", "activity"); finishNow() }
        } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    override fun finish() {
        try {
            val sa = startAnim; val ea = endAnim
            // Both animation values must differ from -1; then a 400 ms circular reveal runs on the
            // decor view and the activity finishes only at its END phase.
            if (sa != -1 && ea != -1) window.decorView.startCircularReveal(400L, sa, ea) { phase -> if (phase == AnimPhase.END) finishSafely() }
            else finishSafely()
        } catch (e: Throwable) { LogUtil.reportError(e); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw e }
    }
    /**
     * Calls the framework finish directly; calling finish() here would re-enter the animation
     * check.
     */
    private fun finishNow() { super.finish() }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only IllegalStateException and IllegalArgumentException are swallowed, logged as
        // warnings and reported as unconsumed; other exceptions propagate.
        return try { super.dispatchKeyEvent(event) } catch (e: IllegalStateException) { LogUtil.warnThrowable(e); false } catch (e: IllegalArgumentException) { LogUtil.warnThrowable(e); false }
    }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any failure is reported and rethrown when requireConfig() is true; otherwise the null
        // result becomes false, marking the touch as unconsumed.
        return runCatching { super.dispatchTouchEvent(ev) }.getOrElse { third -> LogUtil.reportError(third); if (SubModuleConfigHolder.getConfig().subModuleConfig.requireConfig()) throw third; null } ?: false
    }
}
