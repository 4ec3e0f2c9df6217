/*
 * Application base class that stores itself as a static instance, keeps the looper loop running
 * after reported exceptions outside debug builds, and mirrors activity creation and destruction
 * into ActivityStack. A count of resumed activities turns lifecycle callbacks into
 * onEnterForeground and onEnterBackground hooks for subclasses. Heavier setup waits for initOnce,
 * which does its work once per instance and ends with crash-report setup gated on a stored
 * agreement flag.
 */
package com.lt.dygzs.common.app

import active.ComposeScope
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import androidx.multidex.MultiDexApplication
import com.lt.dygzs.common.utils.AppSettings
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.InitTask
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.info
import com.lt.dygzs.common.utils.reportError
import com.tencent.bugly.crashreport.CrashReport
import app.config.SubModuleConfigHolder
import kotlin.coroutines.EmptyCoroutineContext
import app.coroutine.IOUtils.closeQuietly
import app.core.ProcessInfo
import app.core.ThreadRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.stack.ActivityStack
import java.io.BufferedReader
import java.io.FileReader

open class App : MultiDexApplication(), ComposeScope {

    /**
     * Guards initOnce; it is set before any setup work, so any later call returns at once.
     */
    private var started: Boolean = false
    override val tag: String = "App"
    override val scope: CoroutineScope by lazy { createScope() }
    override val listeners = ArrayList<() -> Unit>()
    override val isActive: Boolean = true
    val isStarted: Boolean
        get() = started

    override fun onCreate() {
        super.onCreate()
        // Set first so that instance is non-null for anything run later in onCreate.
        mApp = this

        // 在主线程循环中捕获异常并上报，调试模式下继续抛出
        ThreadRunner.start {
            // Looper.loop is re-entered after each caught throwable, so one failing message does
            // not stop message handling; only the debug rethrow leaves the loop.
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    e.reportError()
                    if (SubModuleConfigHolder.getConfig().appInfo.isDebug) {
                        throw e
                    }
                }
            }
        }

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                info("${activity.javaClass.simpleName}#onCreate()", "activity")
                ActivityStack.push(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                // Foreground fires only on the step from zero resumed activities to one; a
                // negative count left by extra pauses is reset to zero first.
                if (activityCount <= 0) {
                    activityCount = 0
                    onEnterForeground()
                }
                activityCount++
            }

            override fun onActivityPaused(activity: Activity) {
                activityCount--
                if (activityCount <= 0) {
                    // Clamped so an unmatched pause cannot leave the count negative; with A
                    // resumed (count 1), pausing A drops it to 0 and fires onEnterBackground.
                    activityCount = 0
                    onEnterBackground()
                }
            }

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.remove(activity)
            }
        })
    }

    open fun onEnterForeground() {

    }

    open fun onEnterBackground() {
        ToastUtils.resetNotificationsCache()
    }

    /* 初始化第三方 SDK */
    open fun initCrashReport() {
        // Without the stored agreement this returns having set up nothing; since initOnce does its
        // work once, only a later direct call to initCrashReport can set reporting up.
        if (!PreferenceStore.getBoolean(SubModuleConfigHolder.getConfig().storageKeys.protocolAgreed)) {
            return
        }

        // In the upload process the SDK is initialised; in other processes only the user id and
        // strategy are set.
        val uploadProcess = ProcessInfo.isUploadProcess()

        try {
            CrashReport.setUserId(SubModuleConfigHolder.getConfig().userInfo.userId)
            val strategy = CrashReport.UserStrategy(this)
            strategy.appChannel = SubModuleConfigHolder.getConfig().appInfo.channel
            strategy.setUploadProcess(uploadProcess)
            if (uploadProcess) {
                CrashReport.initCrashReport(
                    this,
                    SubModuleConfigHolder.getConfig().asAppModule().crashReportConfig.appId,
                    SubModuleConfigHolder.getConfig().appInfo.isDebug,
                    strategy
                )
            }
        } catch (e: Throwable) {
            // Setup failures are reported, not thrown, so app start continues.
            e.reportError()
        }
    }

    /**
     * Order: AppSettings is touched first, user info loading is handed to a dispatcher, then
     * InitTask runs and crash reporting is set up last.
     */
    open fun initOnce() {
        if (started) return
        started = true
        // 触发 AppSettings 的初始化
        AppSettings
        // 调度初始化任务
        EventDispatcherProvider.provide(Dispatchers)
            .dispatch(EmptyCoroutineContext, Runnable { SubModuleConfigHolder.getConfig().userInfo.load() })

        InitTask().execute()

        initCrashReport()
    }

    /**
     * Activities resumed and not yet paused; read by the foreground and background checks.
     */
    private var activityCount = 0

    companion object {
        /**
         * Null until onCreate assigns it.
         */
        private var mApp: App? = null

        @JvmStatic
        val instance: App?
            get() = mApp

        val processName: String?
            get() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName()
                    ?.let { return it }
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/cmdline"))
                    var processName = reader.readLine()
                    if (!TextUtils.isEmpty(processName)) {
                        processName = processName.trim { it <= ' ' }
                    }
                    return processName
                } catch (throwable: Throwable) {
                    throwable.reportError()
                } finally {
                    // Runs whether reading succeeded or threw; reader may still be null here.
                    closeQuietly(reader)
                }
                return null
            }
    }
}
