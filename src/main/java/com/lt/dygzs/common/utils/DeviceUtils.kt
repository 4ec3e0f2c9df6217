/*
 * Collects device, system and app details, and restarts or relaunches the app. getDeviceInfo
 * builds one multi-line report from Build fields, storage and memory stats, screen size and app
 * config; a failure returns null in release builds but is rethrown in debug builds. restartApp
 * depends on getLaunchIntent, which depends on getLauncherActivity finding the package's launcher
 * activity. startLaunchActivity closes every tracked activity before opening LaunchActivity in a
 * new task.
 */
package com.lt.dygzs.common.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.provider.Settings
import app.common.ApplicationHolder.appContext
import com.lt.dygzs.common.activity.LaunchActivity
import app.config.SubModuleConfigHolder
import java.util.Locale
import kotlin.system.exitProcess
import app.stack.ActivityStack
import app.stack.LocaleUtils
import app.stack.readLanguage

/**
 * 设备工具类
 */
object DeviceUtils {

    /**
     * 启动启动界面
     */
    fun startLaunchActivity() {
        // Finishing the tracked activities first leaves LaunchActivity as the only screen after it
        // opens.
        ActivityStack.finishAll()
        val context = appContext()
        context.startActivity(Intent(context, LaunchActivity::class.java).apply {
            // The application context is not an activity, so starting an activity from it needs
            // NEW_TASK.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    /**
     * Returns the report, or null when building it throws in a release build; in a debug build the
     * error is rethrown.
     */
    fun getDeviceInfo(): String? {
        return runCatching {
            val totalSpace: Long
            val avaSpace: Long
            // Storage is read in its own try so a StatFs failure in a release build only makes
            // this null; the report then shows the text "null" on that line.
            val status: String? =
                try {
                    val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
                    totalSpace = statFs.totalBytes
                    avaSpace = statFs.availableBytes
                    "SD卡情况:" +
                            "最大:${SizeFormatter.format(totalSpace)}" + " 可用:${SizeFormatter.format(avaSpace)}"
                } catch (e: Throwable) {
                    e.reportError()
                    if (SubModuleConfigHolder.getConfig().commonConfig().isDebug()) {
                        // This rethrow in debug is caught by the outer runCatching, which reports
                        // it again and rethrows it at the end.
                        throw e
                    }
                    null
                }

            val memInfo = ActivityManager.MemoryInfo()
            val runtime = android.os.Build.VERSION.SDK_INT
            // Fills memInfo in place; its totalMem and availMem are then formatted into the memory
            // line.
            appContext().getSystemService(ActivityManager::class.java)!!.getMemoryInfo(memInfo)

            // Screen density comes from the top activity when one is tracked, and otherwise from
            // the application context.
            val context = ActivityStack.top() ?: appContext()
            """厂商:${getBrand()}
            |型号:${getModel()}
            |显示版本:${Build.DISPLAY}
            |制造商:${Build.MANUFACTURER}
            |abi架构:${Build.SUPPORTED_ABIS.joinToString()}
            |系统版本:${getVersion()} 代号:$runtime 系统开发代号:${Build.VERSION.CODENAME}
            |应用版本:${getAppVersion()}
            |语言:系统语言:${getLanguage2()} 应用语言:${LocaleUtils.readLanguage().code}
            |网络情况:${if (NetworkUtil.isWifiConnected()) "wifi" else "流量"}
            |内存情况:最大:${SizeFormatter.format(memInfo.totalMem)} 可用:${SizeFormatter.format(memInfo.availMem)}
            |$status
            |kotlin版本:${KotlinVersion.CURRENT}
            |是否debug:${SubModuleConfigHolder.getConfig().commonConfig().isDebug()}
            |是否开启了开发者选项:${
                Settings.Secure.getInt(
                    appContext().contentResolver,
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
                ) != 0
            }
            |宽度:${ScreenConfig.width()} 高度:${ScreenConfig.height()} dp倍数:${context.resources.displayMetrics.density}
            |渠道:${SubModuleConfigHolder.getConfig().commonConfig().getChannel()}
            |接口日志id:${PreferenceStore.getString(SubModuleConfigHolder.getConfig().keys().apiLogIdKey())}
        """.trimMargin()
        }.fold(onSuccess = {
            it
        }, onFailure = {
            it.reportError()
            if (SubModuleConfigHolder.getConfig().commonConfig().isDebug()) {
                // Debug builds surface the failure to the caller; release builds get null after
                // the error is reported.
                throw it
            }
            null
        })
    }

    /**
     * 手机品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * 手机型号
     */
    fun getModel(): String {
        return Build.MODEL
    }

    /**
     * 系统版本号
     */
    fun getVersion(): String {
        return Build.VERSION.RELEASE
    }

    /** 应用版本 */
    fun getAppVersion(): String? = appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionName

    /** 应用版本号 */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int = appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionCode

    fun getLanguage2(): String {
        return Locale.getDefault().language
    }

    /**
     * Return an activity's class name if you want to launch this app's an
     * activity in root opened.
     *
     * @param pkg The name of the package.
     * @return the activity's class name
     */
    fun getLauncherActivity(pkg: String): String {
        // Matches MAIN activities with the LAUNCHER category, limited to the given package.
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(pkg)
        val pm = appContext().packageManager
        val info = pm.queryIntentActivities(intent, 0)
        val size = info.size
        if (size == 0) {
            // An empty string means no launcher activity was found; getLaunchIntent treats it that
            // way.
            return ""
        }
        // Prefers an activity running in the process named after the package; for example, with
        // two results where only the second has processName equal to pkg, the second name is
        // returned.
        for (i in 0 until size) {
            val ri = info[i]
            if (ri.activityInfo.processName == pkg) {
                return ri.activityInfo.name
            }
        }
        // No process name matched, so the first result is used.
        return info[0].activityInfo.name
    }

    /**
     * 重启应用
     *
     * @param killProcess 是否杀死进程
     */
    fun restartApp(killProcess: Boolean) {
        val packageName = appContext().packageName
        val intent: Intent? = getLaunchIntent(packageName, true)
        // A null intent means the package has no launcher activity, so nothing is started.
        if (intent == null) {
            "Didn't exist launcher activity.".errorMessage()
            return
        }
        // CLEAR_TASK together with NEW_TASK removes the existing task, so the app restarts from
        // its launcher activity with an empty back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        appContext().startActivity(intent)
        if (killProcess) {
            // The activity is started before the process is killed; exitProcess follows in case
            // killProcess has not yet ended the process.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    fun getLaunchIntent(packageName: String, isNewTask: Boolean): Intent? {
        val className = getLauncherActivity(packageName)
        // Builds an explicit launcher intent only when getLauncherActivity returned a class name.
        if (!className.isEmpty()) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.setComponent(ComponentName(packageName, className))
            return if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent
        }
        return null
    }
}
