/*
 * Shared base for the app's activities that runs each lifecycle callback inside a try/catch which
 * logs the error and rethrows it only when CrashReporter.isDebug() is true. onCreate runs the
 * setup in a fixed order: tracker registration, the optional circular reveal, an API refresh,
 * styling and the status bar, then createContentView, the back button, initData and initViews.
 * Closing goes from finish through an optional hide animation to finishActivity, and the exiting
 * flag keeps onExit to a single run from finishActivity or onDestroy. The progress dialog and its
 * dismissal task are shared between showProgress, scheduleDismiss and onExit. A back press goes to
 * the registered handlers first, then to page fragments, and last to handleBack.
 */
package com.lt.english.base

import helper.ActivityStyle
import helper.CircularReveal
import helper.DialogFactory
import helper.Logger
import helper.PermissionHelper
import helper.ProgressHelper
import helper.RevealState
import helper.StatusBarHelper
import helper.ViewCleaner
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.lt.english.R
import com.lt.english.activity.LaunchActivity
import crash.CrashReporter
import config.AdManager
import config.ThemeHelper
import monitor.ActivityMonitor
import util.FragmentHelper
import util.ResourceUtil
import tracker.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import core.ApiClient
import core.MainHandler
import core.Scheduler
import java.util.LinkedList

/**
 * Subclasses supply the layout through createContentView and fill it in initData; the other open
 * hooks do nothing by default.
 */
abstract class BaseActivity : AppCompatActivity(), BasePage {

    /**
     * Built on the first getDefaultViewModelProviderFactory call and reused after that.
     */
    private var viewModelFactory: ViewModelProvider.Factory? = null
    /**
     * Resolved on the runtime subclass, so the log tags read like "LessonActivity#onStart()" and
     * not "BaseActivity#onStart()".
     */
    private val className = this@BaseActivity::class.java.simpleName

    /**
     * Set to true after super.onResume and back to false after super.onPause.
     */
    private var resumed = false
    /**
     * Set inside onExit, so the !exiting checks in finishActivity and onDestroy cannot start a
     * second teardown.
     */
    private var exiting = false
    /**
     * Created on the first showProgress call and reused after that. Removing it from MainHandler
     * cancels a pending dismissal before it is posted again.
     */
    private var dismissTask: Runnable? = null
    /**
     * Created lazily by showProgress and reused by later calls.
     */
    private var progressDialog: Dialog? = null
    private var coroutineScope = createScope()
    override val lifecycleCallbacks = LinkedList<() -> Unit>()
    /**
     * Handlers are tried in list order, and the first one that returns true consumes the press.
     */
    open val backPressHandlers = LinkedList<() -> Boolean>()

    // Circular reveal origin taken from the launching intent, -1 when not set
    private  var jumpX:Int=-1
    /**
     * Entry reveals as soon as either coordinate is set, but finish animates only when both are
     * set. With X=100 and Y=-1 the page reveals on open but closes without animation.
     */
    private  var jumpY:Int=-1


    /**
     * Resolution order is the view with id container if it is a ViewGroup, then the first child of
     * the content frame if that is a ViewGroup, and finally the content frame itself.
     */
    open val contentContainer: ViewGroup
        get() {

            val view:View? = findViewById(R.id.container)
            if (view is ViewGroup)
                return view
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            // Before setContentView the frame has no children, so the method falls back to the
            // frame itself.
            if (contentView.childCount > 0) {
                val child = contentView.getChildAt(0)
                if (child is ViewGroup) {
                    return child
                }
            }
            return contentView
        }

    override val context: Context get() = this

    override val scope: CoroutineScope get() = coroutineScope

    override val fragments: FragmentManager
        get() = supportFragmentManager


    override fun getActivity(): BaseActivity {
        return this
    }

    override fun wrapCallback(callback: () -> Unit) = super.wrapCallback(callback)

    override fun closePage() {
        finish()
    }

    /**
     * A nested class, not an inner one, so a delayed post holds no reference to the activity.
     */
    class DelayedTask : Runnable {
        override fun run() {
            ApiClient.getInstance().refresh()
        }
    }



    /**
     * Teardown that flags exiting, runs any pending progress dismissal right away, clears the
     * decor view and unregisters from ActivityMonitor.
     */
    override fun onExit() {
        Logger.log("$className#onExit()", "activity")

        super.onExit()

        // Set before the rest of the teardown, so a finishActivity or onDestroy call that arrives
        // during it skips onExit.
        exiting = true

        // The pending post is cancelled and the task is run synchronously, so the dialog is
        // dismissed now and not 200 ms after the views are cleared.
        MainHandler.remove(dismissTask)

        val task = dismissTask
        if (task != null) task.run()

        ViewCleaner.clear(window.decorView)

        ActivityMonitor.remove(this)
    }

    protected abstract fun initData(savedInstanceState: Bundle?)

    /**
     * An Int is treated as a layout id and a View is set directly. Any other value, including
     * null, leaves the content unset.
     */
    protected abstract fun createContentView(savedInstanceState: Bundle?): Any?

    open fun onSaveState(outState: Bundle) {  }
    open fun onRestoreState(outState: Bundle) {  }
    open fun onSaveStatePersistable(outState: Bundle, outPersistentState: PersistableBundle) { }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {

        try {
            Logger.log("$className#onSaveInstanceState2()", "activity")
            super.onSaveInstanceState(outState, outPersistentState)
            onSaveStatePersistable(outState, outPersistentState)
        } catch (e: Throwable) {
            Logger.error(e)
            // The same pattern appears in every callback here: in a release build the error is
            // only logged and the callback returns normally.
            if (CrashReporter.isDebug()) throw e
        }
    }
    override fun isTranslucent(): Boolean {
        return super.isTranslucent()
    }

    /**
     * Reads the reveal origin and duration from the launching intent. It hides the decor view and
     * starts the reveal after the first layout pass.
     */
    private fun revealFromIntent() {
        val intent = intent?: return
        // An intent that carries source bounds never gets the reveal.
        if (intent?.sourceBounds != null) return

        jumpX = intent.getIntExtra("jumpCircularRevealAnimatorX", -1)
        jumpY = intent.getIntExtra("jumpCircularRevealAnimatorY", -1)
        // A reveal needs only one coordinate to be set; the other stays at -1.
        if (jumpX == -1 && jumpY == -1) return

        val time = intent.getLongExtra("jumpCircularRevealAnimatorTime", 400L)

        val decor = window.decorView
        // Hidden now so the content is not drawn before the animation begins.
        decor.visibility = View.INVISIBLE

        // Declared as lateinit so the listener can remove itself, which limits the reveal to the
        // first layout pass.
        lateinit var listener: ViewTreeObserver.OnGlobalLayoutListener
        listener = ViewTreeObserver.OnGlobalLayoutListener {
            decor.visibility = View.INVISIBLE
            CircularReveal.reveal(decor, time, jumpX, jumpY)
            decor.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
        decor.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        try {

            // Runs before super.onCreate, and a subclass can turn it off through
            // shouldSetupWindow.
            if (shouldSetupWindow()) {
                ActivityTracker.register(this)
            }


            super.onCreate(savedInstanceState)

            revealFromIntent()

            // A delay of 0 refreshes right away. A positive delay schedules DelayedTask only when
            // the user is not logged in at this moment, and a negative delay does nothing. For
            // example, 1500 with no login refreshes 1.5 s later.
            val delay = getDelayMillis()

            if (delay == 0) ApiClient.getInstance().refresh()
            else if (delay > 0) {
                if (!ApiClient.getInstance().isLoggedIn())
                    Scheduler.postDelayed(delay.toLong(), DelayedTask())
            }

            ActivityMonitor.onCreate(this)
            ActivityStyle.apply(this, false)

            if (shouldApplyStatusBar()) {
                if (ThemeHelper.isNightMode()) {
                    StatusBarHelper.setColor(this, R.color.gray)
                    StatusBarHelper.setLightStatusBar(this)
                    // Night mode also paints the content frame gray, not only the status bar.
                    findViewById<View>(android.R.id.content).setBackgroundResource(R.color.gray)
                } else {
                    StatusBarHelper.setColor(this, R.color.white)
                    StatusBarHelper.setDarkStatusBar(this)
                }
            }

            when (val view = createContentView(savedInstanceState)) {
                is Int -> setContentView(view)
                is View -> setContentView(view)
            }

            // The llLeft back button is optional. When it is present, a click finishes the page
            // through the animated finish path.
            findViewById<View?>(R.id.llLeft)?.let { it.setOnClickListener(BackClickListener(0, it, this)) }

            // Both run after the content view is set, so findViewById works in them, and initData
            // runs before initViews.
            initData(savedInstanceState)
            initViews()

        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    override fun registerCallback(callback: () -> Unit) = super.registerCallback(callback)


    /**
     * Each of these hooks runs right after the matching super call, inside that callback's
     * try/catch.
     */
    open fun onStartHook() { }
    open fun onBeforeDestroy() {  }
    open fun onStopHook() { }
    open fun onBeforePause() {  }
    open fun onAfterResume() { }

    open fun onNewIntentReceived(intent: Intent) {}


    override fun onStart() {
        try {
            Logger.log("$className#onStart()", "activity")
            super.onStart()
            onStartHook()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }
    }

    override fun onStop() {

        try {
            Logger.log("$className#onStop()", "activity")
            super.onStop()
            onStopHook()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {


        try {
            Logger.log("$className#onRestoreInstanceState()", "activity")
            super.onRestoreInstanceState(savedInstanceState)
            onRestoreState(savedInstanceState)
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {


        try {
            Logger.log("$className#onSaveInstanceState()", "activity")
            super.onSaveInstanceState(outState)
            onSaveState(outState)
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    override fun onRestart() {

        // Called outside the try, so an exception here propagates even in a release build.
        ActivityStyle.apply(this, false)

        try {
            Logger.log("$className#onRestart()", "activity")
            super.onRestart()
            // Runs on every return to this activity after it was stopped.
            showAdIfNeeded()
        } catch (e: Throwable) {
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }
    }

    override fun onResume() {


        try {
            Logger.log("$className#onResume()", "activity")
            super.onResume()
            resumed = true
            onAfterResume()
            // Called after the subclass hook.
            AdManager.resume()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    override fun onNewIntent(intent: Intent) {


        try {
            Logger.log("$className#onNewIntent()", "activity")
            super.onNewIntent(intent)
            // Stored so that later reads of intent return the new one. The cached ViewModel
            // factory keeps the extras from its first build.
            setIntent(intent)
            onNewIntentReceived(intent)
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    protected open fun shouldSetupWindow(): Boolean = true

    override fun onPause() {


        try {
            Logger.log("$className#onPause()", "activity")
            super.onPause()
            resumed = false
            onBeforePause()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    /**
     * A press ends at the first stage that handles it: the registered handlers, then a page
     * fragment that does not ignore back, then handleBack.
     */
    override fun onBackPressed() {


        try {
            // The any call stops at the first handler that returns true, so the handlers after it
            // are not called.
            val backHandled = backPressHandlers.any { it() }
            if (backHandled) return

            // Let a visible page fragment consume the back press first
            if (FragmentHelper.anyFragment(this) { fragment: Fragment ->
                    fragment is BaseFragment && !fragment.isBackIgnored() && fragment.handleBackPressed(this)
                }) return

            // By default this reaches the platform back behavior through callSuperBackPressed.
            handleBack()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    @TargetApi(23)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        try {

            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            // Forwarded after the framework has seen the result.
            PermissionHelper.onResult(this, requestCode, permissions, grantResults)

        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }

    /**
     * The default of 0 refreshes the API client on every onCreate.
     */
    protected open fun getDelayMillis(): Int = 0

    override fun getClassName(): String {
        return className
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        // ApiClient.getInstance() is passed as the Application, and the intent extras from the
        // first call become the default arguments for SavedStateHandle.
        return viewModelFactory ?: SavedStateViewModelFactory(ApiClient.getInstance(), this, intent?.extras).also { viewModelFactory = it }
    }

    open fun handleBack() {
        callSuperBackPressed()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        try {
            return super.dispatchTouchEvent(ev)
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }
        // Reached only when an exception was swallowed, and reports the event as not consumed.
        return false
    }

    /**
     * With both coordinates set, for example 120 and 300, the decor shrinks toward that point over
     * 400 ms and the activity finishes when the animation reports END. Otherwise it finishes at
     * once.
     */
    override fun finish() {

        val jx = this.jumpX
        val jy = this.jumpY

        try {
            if (jx != -1 && jy != -1) {
                val decor = window.decorView
                CircularReveal.hide(decor, 400, jx, jy) { state ->
                    if (state == RevealState.END) finishActivity()
                }
            } else {
                finishActivity()
            }
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }


    }

    /**
     * Runs inline when ApiClient.isReady() is true and otherwise posts the work through
     * Scheduler.runOnMain. In both paths onExit runs only if it has not run yet.
     */
    fun finishActivity() {
        try {
            if (ApiClient.isReady()) {
                Logger.log("$className#finish()", "activity")
                superFinish()
                if (!exiting) onExit()
            } else {
                Scheduler.runOnMain {
                    Logger.log("$className#finish()", "activity")
                    superFinish()
                    if (!exiting) onExit()
                }
            }
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }
    }

    /**
     * Skips this class's finish override, so the hide animation is not started again.
     */
    private fun superFinish() {
        super.finish()
    }

    /**
     * Skips this class's handler chain and goes straight to the platform back behavior.
     */
    open fun callSuperBackPressed() {
        super.onBackPressed()
    }


    companion object {
        @JvmStatic
        private fun dismissProgress(any: Any) {
            ProgressHelper.dismiss((any as BaseActivity).progressDialog)
        }


    }

    /**
     * Returns null when the activity is finishing. A new dialog gets the message through
     * DialogFactory.create. An existing dialog has its tv_message text replaced and is shown again
     * if hidden, and a null or empty message falls back to R.string.loading.
     */
    override fun showProgress(message: String?): Dialog? {

        try {

            val self = this
            if (self.isFinishing) return null

            // Cancelling the pending dismissal keeps an earlier scheduleDismiss from closing a
            // dialog that was just reused. For example, show, scheduleDismiss, then show again
            // after 100 ms leaves the dialog open.
            if (dismissTask == null)
                dismissTask = Runnable { dismissProgress(self) }
            else
                MainHandler.remove(dismissTask)

            // When ApiClient is not ready the work is posted, and the return value is the field as
            // it stands now, which is null on the very first call.
            return if (ApiClient.isReady()) {
                var dialog = self.progressDialog
                if (dialog == null) {
                    dialog = try {
                        DialogFactory.create(self, message)
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                    self.progressDialog = dialog
                } else if (!dialog.isShowing) {
                    dialog.findViewById<TextView?>(R.id.tv_message)?.let { it.text = if (message==null|| message.isEmpty()) ResourceUtil.string(R.string.loading) else message }
                    dialog.show()
                } else {
                    dialog.findViewById<TextView?>(R.id.tv_message)?.let { it.text = if (message==null|| message.isEmpty()) ResourceUtil.string(R.string.loading) else message }
                }
                progressDialog
            } else {
                Scheduler.runOnMain {
                    val dialog = progressDialog
                    if (dialog == null) {
                        self.progressDialog = try {
                            DialogFactory.create(self, message)
                        } catch (e: Exception) {
                            Logger.error(e)
                            null
                        }
                    } else if (!dialog.isShowing) {
                        dialog.findViewById<TextView?>(R.id.tv_message)?.let { it.text = if (message==null|| message.isEmpty()) ResourceUtil.string(R.string.loading) else message }
                        dialog.show()
                    } else {
                        dialog.findViewById<TextView?>(R.id.tv_message)?.let { it.text = if (message==null|| message.isEmpty()) ResourceUtil.string(R.string.loading) else message }
                    }
                }
                progressDialog
            }
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

        return null
    }

    /**
     * Only one dismissal is pending at a time, 200 ms after the latest call. This does nothing if
     * showProgress has never created the task.
     */
    override fun scheduleDismiss() {
        val task = dismissTask
        if (task != null) {
            MainHandler.remove(task)
            Scheduler.postDelayed(200, task)
        }
    }


    /**
     * Overridden only to pick BasePage's default among the inherited versions.
     */
    override fun <T : Any> observe(data: LiveData<T>, observer: Observer<in T>) {
        super<BasePage>.observe<T>(data, observer)
    }

    override fun onDestroy() {
        try {
            Logger.log("$className#onDestroy()", "activity")
            super.onDestroy()
            onBeforeDestroy()
            // Covers a destroy that did not come through finishActivity, for example one started
            // by the system.
            if (!exiting) onExit()
        } catch (e:Throwable){
            Logger.error(e)
            if (CrashReporter.isDebug()) throw e
        }

    }


    open fun showAdIfNeeded() {
        // 检查是否有待显示的广告
        if (ApiClient.getInstance().hasPendingAd() && !AdManager.isShowing()) {
            // The flag is cleared before the launch, so a second onRestart does not show the same
            // ad again.
            ApiClient.getInstance().setPendingAd(false)
            // 启动 LaunchActivity 来显示广告
            val intent = Intent(this, LaunchActivity::class.java)
            intent.putExtra("justShowAd", true)
            startActivity(intent)
        }
    }

    override fun initViews() {
        super.initViews()

    }

    /**
     * When true, onCreate picks the status bar colors by night mode.
     */
    open fun shouldApplyStatusBar(): Boolean = true
}
