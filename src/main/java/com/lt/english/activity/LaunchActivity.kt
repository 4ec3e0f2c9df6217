/*
 * Runs the launch screen, which reaches the home or login page by one of two routes. A default
 * coroutine, kept in finishJob, waits out the splash-ad time when the ad policy holds, loads
 * Splash, calls launchNext and finishes. When ads apply and the user is not VIP, initAd starts an
 * ad that cancels finishJob through a callback and later calls jumpAndFinish itself. finishJob
 * must be assigned before initAd or the VIP branch runs, since both cancel it.
 */
package com.lt.english.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import config.AppConfig
import splash.Splash
import theme.ThemeUtil
import store.UserStore
import adconfig.AdSwitch
import util.AdPolicy
import util.ScreenUtil
import com.lt.english.R
import com.lt.english._work.home.MainActivity
import com.lt.english._work.user.LoginA
import com.lt.english.base.BaseActivity
import res.ColorUtil
import ads.SplashAds

class LaunchActivity : BaseActivity() {

    /**
     * Cancelled by the VIP branch and by ad callbacks so the default route cannot start a second
     * next screen.
     */
    private lateinit var finishJob: Job

    /* ---------------------------------------------------------
     * 内容布局
     * --------------------------------------------------------- */
    override fun createContentView(savedInstanceState: Bundle?): Int? {
        return R.layout.a_launch
    }

    /* ---------------------------------------------------------
     * 初始化入口
     * --------------------------------------------------------- */
    override fun init(savedInstanceState: Bundle?) {
        /* -------------------------------------------------
         * 防止应用被重复拉起
         * ------------------------------------------------- */
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent?.action
            // Only a MAIN plus LAUNCHER start into a task that already has this app's activities
            // is dropped; any other intent carries on.
            val isLauncherEntry = mainIntent?.hasCategory(Intent.CATEGORY_LAUNCHER) == true &&
                    Intent.ACTION_MAIN == action
            if (isLauncherEntry) {
                finish()
                return
            }
        }

        /* -------------------------------------------------
         * 深色模式
         * ------------------------------------------------- */
        if (ThemeUtil.isDarkMode) {
            findViewById<View>(android.R.id.content).setBackgroundResource(R.color.launch_bg)
            findViewById<TextView>(R.id.tv_splash_tips).setTextColor(ColorUtil.getColor(R.color.theme_bg))
            findViewById<TextView>(R.id.tv_go_home).setTextColor(ColorUtil.getColor(R.color.theme_bg))
        }

        /* -------------------------------------------------
         * 线程优先级 & 系统 UI
         * ------------------------------------------------- */
        Thread.currentThread().priority = 10
        // Linux priorities run from -20, most favoured, to 19; this applies to the calling thread
        // only.
        Process.setThreadPriority(-20)

        val windowParams = window.attributes
        // Hides the navigation bar; IMMERSIVE keeps it hidden until the user swipes from the edge.
        windowParams.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = windowParams

        /* -------------------------------------------------
         * 板块 1：默认跳转
         * ------------------------------------------------- */
        finishJob = launchCoroutine {
            // 展示开屏广告时间
            if (AdPolicy.isValid(AppConfig.version)) {
                // If an ad callback cancels finishJob during this 3000 ms wait, delay throws
                // CancellationException and nothing below runs.
                delay(3000L)
            }

            // justShowAd：仅展示开屏即退出
            val justShowAd = intent.getBooleanExtra("justShowAd", false)
            // With justShowAd set, the screen closes after the wait without opening a next page.
            if (justShowAd) {
                finish()
                return@launchCoroutine
            }

            Splash.load(this@LaunchActivity)

            // 根据登录态跳转首页 / 登录页
            launchNext()

            // 延迟关闭启动页
            withContext(Dispatchers.Main) {
                // Finishing is deferred 100 ms on the main dispatcher, after startActivity has
                // already been called.
                delay(100)
                finish()
            }
        }

        /* -------------------------------------------------
         * 板块 2：广告逻辑
         * ------------------------------------------------- */
        // 广告未生效：直接走板块 1 的默认启动流程
        if (!AdPolicy.isValid(AppConfig.version)) {
            // Without a valid ad policy the default route skips its 3000 ms wait and navigates at
            // once.
            return
        }

        // VIP 用户：跳过广告并直接跳转
        val user = UserStore.getUser()
        if (user?.isVip() == true) {
            // Cancelling first stops the default route from calling launchNext again after
            // jumpAndFinish has.
            finishJob.cancel()
            jumpAndFinish()
            return
        }

        // 初始化广告
        initAd()
    }

    /* ---------------------------------------------------------
     * 是否启用沉浸式状态栏
     * --------------------------------------------------------- */
    override fun shouldApplyStatusBar(): Boolean {
        return false
    }

    /* ---------------------------------------------------------
     * 延迟时间
     * --------------------------------------------------------- */
    override fun getDelayTime(): Int {
        return 200
    }

    /* ---------------------------------------------------------
     * 返回键处理
     * --------------------------------------------------------- */
    override fun handleBack() {
        // 启动页禁止返回
    }

    /* ---------------------------------------------------------
     * 广告初始化
     * --------------------------------------------------------- */
    private fun initAd() {
        // Both branches hand the ad a callback that cancels finishJob and pass jumpAndFinish as
        // the way onward.
        if (AdSwitch.isOpen()) {
            launchCoroutine {
                adFlow(
                    { finishJob.cancel() },
                    this@LaunchActivity,
                    this@LaunchActivity::jumpAndFinish
                )
            }
        } else {
            launchCoroutine {
                val screenWidth = ScreenUtil.getWidth(this@LaunchActivity)
                val screenHeight = ScreenUtil.getHeight(this@LaunchActivity)

                // The ad gets the full screen size and contentContainer; jumpAndFinish later
                // empties that container.
                SplashAds.show(
                    {
                        // 取消默认流程
                        finishJob.cancel()
                    },
                    this@LaunchActivity,
                    "YOUR_SPLASH_AD_ID", screenWidth, screenHeight,
                    this@LaunchActivity::jumpAndFinish,
                    contentContainer
                )
            }
        }
    }

    /* ---------------------------------------------------------
     * 根据登录态跳转
     * --------------------------------------------------------- */
    private fun launchNext() {
        // Login type 1 opens MainActivity; any other value opens LoginA.
        if (UserStore.getLoginType() == 1) {
            startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
        } else {
            startActivity(
                Intent(
                    this@LaunchActivity, LoginA::class.java
                )
            )
        }
    }

    /* ---------------------------------------------------------
     * 跳转并关闭启动页
     * --------------------------------------------------------- */
    private fun jumpAndFinish() {
        // Starts the next screen unless opened only to show the splash ad, then clears the ad views
        // from the container before finishing.
        if (!intent.getBooleanExtra("justShowAd", false)) {
            launchNext()
        }
        // 清空启动页内容
        contentContainer.removeAllViews()
        finish()
    }
}
