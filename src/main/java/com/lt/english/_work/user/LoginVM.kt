/*
 * A view model for the login screen. It holds the username, password and a remember-login flag,
 * and builds a list of third-party login options limited to apps installed on the device. Each
 * public loginWith method wraps a LoginStrategy and hands it to the private login method. That
 * method shows progress, runs the strategy and, on success, shows a toast, logs the event, opens
 * MainActivity and finishes the login screens.
 */
package com.lt.english._work.user

import common.AppUtils
import common.AutoLogin
import common.PrefHelper
import common.toastShow
import common.withMain
import com.lt.english.R
import com.lt.english._work.home.MainActivity
import com.lt.english.base.BaseActivity
import com.lt.english.base.BasePage
import com.lt.english.base.BaseViewModel
import com.lt.english.utils.login.AliLogin
import com.lt.english.utils.login.DyLogin
import com.lt.english.utils.login.LoginStrategy
import com.lt.english.utils.login.PasswordLogin
import com.lt.english.utils.login.QqLogin
import com.lt.english.utils.login.WbLogin
import com.lt.english.wxapi.WxLogin
import config.Settings
import manager.ActivityStack
import state.valueOrDefault
import android.app.Activity
import android.content.Intent
import core.ApiClient
import core.launchMain

class LoginVM(basePage: BasePage) : BaseViewModel(basePage) {

    /**
     * Pairs an icon resource with the function to run for that option; the function receives the
     * calling activity.
     */
    inner class LoginOption(val iconId: Int, val loginFun: (BaseActivity)->Unit) { }

    val username = "".flowState
    val password = "".flowState
    /**
     * Starts from the value stored under Settings.loginKey(), or false if nothing is stored.
     */
    val rememberLogin = PrefHelper.getBoolean(Settings.loginKey(), false).state
    val loading = false.flowState
    /**
     * Filled once in init, in the order of the checks there; it stays empty if none of the listed
     * packages is installed.
     */
    val loginOptions: ArrayList<LoginOption>

    init {
        // Only offer third-party logins whose apps are installed
        loginOptions = ArrayList()
        if (AppUtils.isInstalled(ApiClient.context, "com.tencent.mobileqq")) {
            loginOptions.add(LoginOption(R.mipmap.ic_login_qq, this::loginWithQQ))
        }
        if (AppUtils.isInstalled(ApiClient.context, "com.tencent.mm")) {
            loginOptions.add(LoginOption(R.mipmap.ic_login_wx, this::loginWithWx))
        }
        if (AppUtils.isInstalled(ApiClient.context, "com.sina.weibo")) {
            loginOptions.add(LoginOption(R.mipmap.ic_login_wb, this::loginWithWb))
        }
        if (AppUtils.isInstalled(ApiClient.context, "com.ss.android.ugc.aweme")) {
            loginOptions.add(LoginOption(R.mipmap.ic_login_dy, this::loginWithDy))
        }
        if (AppUtils.isInstalled(ApiClient.context, "com.eg.android.AlipayGphone")) {
            loginOptions.add(LoginOption(R.mipmap.ic_login_ali, this::loginWithAli))
        }
        // Writes each dispatched value back to the same preference key, so setting the flag to
        // true in login also persists it.
        rememberLogin.dispatchTo { PrefHelper.putBoolean(Settings.loginKey(), it) }
    }

    private fun login(activity: BaseActivity, loginM: LoginStrategy) {
        launchE {
            // When the flag is off, AutoLogin runs on the main thread and the flag is set to true
            // before the strategy starts.
            if (!rememberLogin.valueOrDefault()) {
                withMain {
                    AutoLogin.autoLogin(activity)
                    rememberLogin.value = true
                }
            }
            showProgress()
            // The failure callback only closes the progress indicator and returns false; code, msg
            // and error are ignored.
            loginM.login(activity, failer = { code, msg, error->

                closeProgress()
                false
            }) { user ->
                closeProgress()
                // The success callback may arrive on any thread, so both branches do the same
                // navigation, with the second one posted to the main thread.
                if (ApiClient.isMainThread()) {
                    toastShow("登录成功")
                    logger().log(this@LoginVM, "loginSuccess", null)
                    Intent(activity, MainActivity::class.java).run {
                        // Android requires NEW_TASK when an activity is started from a
                        // non-Activity context.
                        if (activity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(this)
                        // closeActivity ends this page, then any LoginA left on the stack is
                        // finished too.
                        closeActivity()
                        ActivityStack.finish(LoginA::class.java)
                    }

                } else {
                    // Not on the main thread: post the navigation to it
                    launchMain {
                        toastShow("登录成功")
                        logger().log(this@LoginVM, "loginSuccess", null)
                        Intent(activity, MainActivity::class.java).run {
                            if (activity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(this)
                            closeActivity()
                            ActivityStack.finish(LoginA::class.java)
                        }

                    }
                }
            }
        }
    }

    fun loginWithDy(activity: BaseActivity) {
        login(activity, DyLogin())

    }

    fun loginWithPassword(activity: BaseActivity) {
        // The current field values are passed at call time, so later edits do not change this
        // attempt.
        login(activity, PasswordLogin(username.value, password.value))
    }

    fun loginWithQQ(activity: BaseActivity) {
        login(activity, QqLogin())
    }


    fun loginWithWx(activity: BaseActivity) {
        login(activity, WxLogin())

    }

    fun loginWithAli(activity: BaseActivity) {
        login(activity, AliLogin())
    }

    fun loginWithWb(activity: BaseActivity) {
        login(activity, WbLogin())
    }


}
