/*
 * Drives a Weibo sign-in or account-binding flow from the running Main activity. Both entry points
 * open WbLoginActivity for a result and read the returned intent's status as a token, an error or
 * a cancellation. A token then goes to a coroutine that calls the API: login serializes the
 * returned User to JSON for the caller, while binding reports a boolean outcome. Failures go to
 * the optional callback first, and a toast appears only when the callback does not return true.
 * The companion registers one shared SDK instance on demand, under a mutex.
 */
package com.lt.dygzs.common.utils.login

import android.content.Intent
import app.net.ApiClient
import app.auth.alipay.ActivityBinder
import app.config.AppConfig
import app.config.LoginType
import app.config.getPlatformName
import com.lt.dygzs.common.app.App
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.retry.RequestRetry
import app.retry.jumpForResult
import app.stack.ActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import kotlinx.coroutines.launch
import app.retry.JsonProvider
import com.lt.dygzs.common.model.User
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.SdkListener
import com.sina.weibo.sdk.openapi.WBAPIFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

class WbLoginHandler : ActivityBinder {

    val appKey = LoginType.wb.key

    /**
     * @param l 返回true表示不需要额外toast报错信息了
     */
    override fun bind(
        activity: BaseComposeActivity,
        l: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit
    ) {
        // The token from the login screen is passed as the code for the bind request.
        startWbLoginActivity(l) { token ->
            bindWbAccount(l, bindSuccess, token)
        }
    }

    override fun bindWithResult(
        activity: BaseComposeActivity,
        l: ((Int, String, Any?) -> Boolean)?,
        loginSuccess: (String) -> Unit
    ) {
        startWbLoginActivity(l) { data ->
            loginWithToken(l, loginSuccess, data)
        }
    }

    private fun startWbLoginActivity(l: ((Int, String, Any?) -> Boolean)?, f: (String) -> Unit) {
        // Only a Main instance on the activity stack can host the result jump.
        val activity =
            ActivityStack.findActivity(Main::class) as Main?

        if (activity == null) {
            // With no Main, the callback gets -1 and an empty message, and no toast follows even
            // if the callback returns false.
            l?.invoke(-1, "", null)
            return
        }
        activity.jumpForResult(WbLoginActivity::class) { intent ->
            handleJumpResult(f, l, activity, intent)
        }
    }

    private fun handleJumpResult(
        f: (String) -> Unit,
        l: ((Int, String, Any?) -> Boolean)?,
        jumpForResult: Main,
        intent: Intent?
    ) {
        // 登录结果处理
        when (intent?.getIntExtra("status", 2)) {
            0 -> {
                // 登录成功
                val token = intent.getStringExtra("data")
                // A success without a "data" extra still calls f, with an empty string.
                f.invoke(token ?: "")
            }

            1 -> {
                // 登录失败
                val errorCode = intent.getIntExtra("code", -1)
                // A null or empty "msg" is replaced by the localized failure text, so neither the
                // callback nor the toast gets a blank message.
                val errorMessage =
                    intent.getStringExtra("msg").let { if (it.isNullOrEmpty()) LocalizedStrings.getLoginFailedMessage() else it }
                if (l?.invoke(errorCode, errorMessage, null) != true) {
                    ToastUtils.show(errorMessage)
                }
            }

            else -> {
                val msg = LocalizedStrings.getLoginCancelledMessage()
                if (l?.invoke(-1, msg, null) != true) {
                    ToastUtils.show(msg)
                }
            }
        }
    }

    private fun loginWithToken(
        l: ((Int, String, Any?) -> Boolean)?,
        f: (String) -> Unit,
        data: String
    ) {
        // The callback l is also handed to requestData, so it may be invoked there as well as
        // below.
        App.instance!!.launchMain {
            val fullUser = RequestRetry.requestData(
                ApiClient.api.changePassword(
                    appKey,
                    data,
                    AppConfig.subModuleConfig.getPlatformName(),
                    DeviceUtils.getDeviceInfo()
                ), l
            ).let { JsonProvider.json.encodeToString(User.serializer(), it) }
            if (fullUser == null) {
                if (l?.invoke(-1, LocalizedStrings.getLoginFailedMessage(), null) != true) {
                    ToastUtils.show(LocalizedStrings.getLoginFailedMessage())
                }
                return@launchMain
            }
            // Records the login only after the user JSON exists, just before it is handed to the
            // caller.
            RequestLauncher.launch("微博登录次数")
            f.invoke(fullUser)
        }
    }

    private fun bindWbAccount(
        l: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit,
        code: String
    ) {
        App.instance!!.launchMain {
            // The Boolean result of requestData is taken directly as the bind outcome.
            val success = RequestRetry.requestData(
                ApiClient.api.register(
                    appKey,
                    code
                ), l
            )
            if (success) {
                bindSuccess.invoke()
            } else {
                if (l?.invoke(-1, LocalizedStrings.bindFailedMessage, null) != true) {
                    ToastUtils.show(LocalizedStrings.bindFailedMessage)
                }
            }
        }
    }

    companion object WbLoginCompanion {
        /**
         * Shared by every handler instance, so concurrent loadWbApi calls take turns registering.
         */
        private val loginMutex = Mutex()

        /**
         * Set only in onInitSuccess, so it stays null after a failed registration.
         */
        private var weiboApi: IWBAPI? = null

        /**
         * onLoad runs inside the app scope's coroutine and receives the cached instance, or null
         * on failure.
         */
        fun loadWbApi(onLoad: (IWBAPI?) -> Unit) {
            App.instance!!.scope.launch {
                onLoad.invoke(initWbApi())
            }
        }

        private suspend fun initWbApi(): IWBAPI? {
            // 加锁前后各检查一次，避免重复初始化
            weiboApi?.let { return it }
            loginMutex.withLock {
                // This second check catches an instance registered by another caller while this
                // one waited for the lock.
                weiboApi?.let { return it }
                // The lock is held until the SDK listener resumes, so a second registration cannot
                // start while one is still pending.
                return suspendCancellableCoroutine { c ->
                    val authInfo = AuthInfo(
                        App.instance!!,
                        "YOUR_WEIBO_APP_KEY",
                        "https://app.example/english/user/wbCallback",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
                    )
                    val wbApi = WBAPIFactory.createWBAPI(App.instance!!)
                    wbApi.registerApp(App.instance!!, authInfo, object : SdkListener {
                        override fun onInitSuccess() {
                            LogUtil.info("WbLoginUtil.onInitSuccess 32 : ")
                            weiboApi = wbApi
                            c.resume(wbApi)
                        }

                        override fun onInitFailure(e: Exception) {
                            LogUtil.warnThrowable(e)
                            // On init failure weiboApi stays null, so the next call retries
                            // registration; resuming with null lets onLoad see the failure and
                            // report it.
                            c.resume(null)
                        }

                    })
                }
            }
        }
    }
}
