/*
 * Adjusts the top Activity's status bar: transparency, layout under the system bars, immersive
 * mode, icon color and height. Icon color switching tries setMiuiDarkIcons first, then
 * setMeizuDarkIcons, then the platform LIGHT_STATUS_BAR flag, and returns a code naming the path
 * that applied. Both named vendor paths use reflection. A failed reflection sets the miui or flyme
 * field to false, so later calls skip that path for the rest of the process. statusBarHeight
 * caches the first positive height read.
 */
package com.lt.dygzs.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lt.dygzs.common.R
import app.coroutine.IOUtils
import app.stack.ActivityStack
import app.common.ApplicationHolder
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object StatusBarUtil {

    /**
     * A value of 0 means the height has not been read yet; getStatusBarHeight fills it once and
     * returns the cached value after that.
     */
    private var statusBarHeight = 0
    /**
     * 是否支持 Flyme 深色图标。
     */
    private var flyme = true

    /**
     * 是否支持 MIUI 深色图标。
     */
    private var miui = true

    private var cachedFlags = -1

    /**
     * 设置View跟状态栏融合
     */
    fun setTransparentStatusBar() {
        // Acts on whichever activity is on top of ActivityStack at call time; with none, the call
        // does nothing.
        val activity: Activity? =ActivityStack.top()
        if (activity == null) {
            return
        }
        val window = activity.window

        // A translucent status flag would override statusBarColor, so it is cleared before the
        // transparent color is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // This also sets LIGHT_STATUS_BAR, so the icons turn dark along with the transparency.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // 由窗口绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 设置状态栏颜色
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 设置Flyme状态栏深色浅色切换
     *
     * @param dark 是否设置为深色
     * @return {@code true}: 设置成功<br>
     * {@code false}: 设置失败
     */
    fun setMeizuDarkIcons(window: Window?, dark: Boolean): Boolean {
        // Once reflection has failed, flyme stays false and this returns false at once without
        // trying again.
        if (!flyme) {
            return false
        }
        var result = false
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag =
                    WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The flag constant is static, so getInt reads it with a null receiver, while the
                // instance field meizuFlags is read from this window's LayoutParams.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                // Example: with value 0b0100 and bit 0b0001, dark gives 0b0101 and light gives
                // 0b0100; every other bit keeps its state.
                value = if (dark) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                // The modified LayoutParams only reach the window once they are set back through
                // setAttributes.
                window.setAttributes(lp)
                result = true
            } catch (e: Exception) {
                // Any reflection failure, such as a missing field, disables this path for later
                // calls, and result stays false.
                flyme = false
            }
        }
        return result
    }

    /**
     * 让页面布局延伸到状态栏和导航栏区域
     */
    fun setFullScreenLayout(a: Activity) {
        val decorView = a.window.decorView
        var newUi = decorView.systemUiVisibility
        // These LAYOUT_* flags only change layout: the bars stay visible and content is drawn
        // beneath them.
        newUi = newUi or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        newUi = newUi or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        newUi = newUi or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        decorView.systemUiVisibility = newUi
    }

    fun getStatusBarHeight(): Int {
        // Only a positive cached value short-circuits, so a zero result would be read again on
        // every call.
        if (statusBarHeight > 0) {
            return statusBarHeight
        }
        val activityContext = ActivityStack.top()
        // Prefers the top Activity's resources and falls back to the application context when the
        // stack is empty.
        val context:Context = activityContext ?: ApplicationHolder.appContext()
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform dimension is absent, and the app's own dp24
        // dimension is used instead.
        val altHeight = if (0 < resourceId) {
            context.resources.getDimension(resourceId)
        } else {
            context.resources.getDimension(R.dimen.dp24)
        }
        // getDimension returns pixels as a float and toInt truncates it, so 72.6f is stored as 72.
        statusBarHeight = altHeight.toInt()
        return statusBarHeight
    }

    /**
     * 设置状态栏字体图标深色并返回当前切换哪种手机方案。
     * @return 0=无 Activity / 1=MIUI / 2=Flyme / 3=原生
     */
    fun applyDarkStatusBarIcons(): Int {
        // The first path that reports success wins, so the later paths are not touched once an
        // earlier one succeeds.
        val activity = ActivityStack.top() ?: return 0
        if (setMiuiDarkIcons(activity.window, true)) {
            return 1
        }
        if (setMeizuDarkIcons(activity.window, true)) {
            return 2
        }
        // The fallback also adds LAYOUT_FULLSCREEN, so content is laid out under the status bar as
        // well as the icons being darkened.
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        return 3
    }

    /**
     * 设置状态栏字体图标浅色。
     * @return 0=无 Activity / 1=MIUI / 2=Flyme / 3=原生
     */
    fun applyLightStatusBarIcons(): Int {
        val activity = ActivityStack.top() ?: return 0
        if (setMiuiDarkIcons(activity.window, false)) {
            return 1
        }
        if (setMeizuDarkIcons(activity.window, false)) {
            return 2
        }
        // This adds LAYOUT_FULLSCREEN and clears LIGHT_STATUS_BAR, so the icons turn light.
        activity.window.decorView.systemUiVisibility =
            (activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        return 3
    }

    // 沉浸式全屏，隐藏状态栏与导航栏
    fun setImmersiveMode(activity: Activity) {
        val decorView = activity.getWindow().getDecorView()
        var newUi = decorView.getSystemUiVisibility()
        newUi = newUi or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //SYSTEM_UI_FLAG_LAYOUT_STABLE您当前的视图更改将伴随着整个布局的稳定（很普通，但很有用
        newUi = newUi or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN全屏
        newUi = newUi or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        newUi = newUi or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        newUi = newUi or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // IMMERSIVE_STICKY lets a swipe reveal the bars temporarily; they hide again without the
        // app clearing any flag.
        decorView.setSystemUiVisibility(newUi)
    }

    /**
     * 获取系统属性
     * @param propName 属性名
     * @return 属性值，获取失败返回null
     */
    fun getSystemProperty(propName: String): String? {
        var reader: BufferedReader? = null
        try {
            // Runs the getprop shell command and reads only the first line of its output; readLine
            // yields null if nothing is printed.
            val process = Runtime.getRuntime().exec("getprop $propName")
            reader =
                BufferedReader(InputStreamReader(process.inputStream), 1024)
            return reader.readLine()
        } catch (e: IOException) {
            "StatusBarUtil.getSystemProperty 207 : $e".warnMessage()
        } finally {
            IOUtils.closeQuietly(reader)
        }
        // Reached only after an IOException has been logged.
        return null
    }

    /**
     * 设置 MIUI 状态栏字体图标深色浅色切换
     *
     * @param dark 是否设置为深色
     * @return {@code true}: 设置成功<br>
     * {@code false}: 设置失败
     */
    fun setMiuiDarkIcons(window: Window?, dark: Boolean): Boolean {
        if (window == null) {
            return false
        }
        val clazz: Class<*> = window.javaClass
        // The version name is checked before the miui field. For the V9 and V10 names, the
        // platform flags are applied and true is returned, even after reflection has failed
        // before.
        val miuiUiVersionName: String? = getSystemProperty("ro.miui.ui.version.name")
        if ("V10" == miuiUiVersionName || "V9" == miuiUiVersionName) { // v10的适配
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            return true
        }
        if (!miui) {
            return false
        }
        var result = false
        try {
            val layoutParams =
                Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field =
                layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            // getInt on a static field ignores its receiver argument, so the Class object passed
            // here is not used for the read.
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz
                .getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag) //状态栏透明且黑色字体
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag) //清除黑色字体
            }
            result = true
        } catch (e: Exception) {
            // As on the flyme path, a failure here disables reflection for the rest of the process
            // and leaves result false.
            miui = false
        }
        return result
    }
}
