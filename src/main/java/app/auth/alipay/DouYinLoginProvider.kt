/*
 * Runs a login or an account binding through a separate entry activity launched from the main
 * activity, then completes it with a server request. Both public entry points first call
 * callLogin, which opens DouYinEntryActivity for a result and reads its status extra; only status
 * 0 passes the returned data string on. bind sends that string to api.register and then calls
 * bindSuccess, while bindWithResult sends it to api.changePassword and hands the resulting JSON to
 * loginSuccess. On each failure path the error goes to fail first, and a toast appears only when
 * fail is null or returns false.
 */
package app.auth.alipay

import app.config.AppConfig
import app.config.LoginType
import app.config.SubModuleConfigHolder
import app.config.getPlatformName
import app.net.ApiClient
import app.core.ModifierFactory
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.retry.JsonProvider
import app.retry.RequestRetry
import app.retry.jumpForResult
import app.stack.ActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.reportError
import com.lt.dygzs.common.utils.login.DouYinEntryActivity

class DouYinLoginProvider : ActivityBinder {
    /**
     * Login type key sent with both the register and the changePassword request.
     */
    val type = LoginType.dy.key

    override fun bind(
        activity: BaseComposeActivity,
        fail: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit
    ) {
        callLogin(fail, callback = {
            callStartBind(fail, bindSuccess, it)
        })
    }

    override fun bindWithResult(
        activity: BaseComposeActivity,
        fail: ((Int, String, Any?) -> Boolean)?,
        loginSuccess: (String) -> Unit
    ) {
        callLogin(fail, callback = {
            callUserLoginInfo(fail, it, loginSuccess)
        })
    }

    private fun callStartBind(fail: ((Int, String, Any?) -> Boolean)?, nextCanBind: () -> Unit, openid: String) {
        ModifierFactory.launch {
            val result = RequestRetry.requestData(
                ApiClient.api.register(type, openid),
                fail
            )
            // Only a true result counts as bound; otherwise fail gets code -1 and the
            // association-failed message, and the same text is toasted unless fail returns true.
            if (result) {
                nextCanBind()
            } else {
                if (!(fail?.invoke(
                        -1,
                        LocalizedStrings.getAssociationFailedMessage(),
                        null
                    ) ?: false)
                ) {
                    ToastUtils.show(LocalizedStrings.getAssociationFailedMessage())
                }
            }
        }
    }

    private fun callLogin(fail: ((Int, String, Any?) -> Boolean)?, callback: (String) -> Unit) {
        val mainActivity =
            ActivityStack.findActivity(Main::class)
        // Without a Main activity on the stack nothing is launched, fail gets code -1 and an empty
        // message, and no toast is shown whatever fail returns.
        if (mainActivity == null) {
            fail?.invoke(-1, "", null) ?: false
            return
        }
        mainActivity.jumpForResult(
            DouYinEntryActivity::class,
            {
                // Sets isMyCall to true in the intent that opens the entry activity.
                putExtra("isMyCall", true)
            }
        ) {
            // A null result intent gives a null status and a missing extra defaults to 2. So
            // status 0 means success, 1 means error, and 2, null or any other value falls into the
            // cancelled branch.
            val status = it?.getIntExtra("status", 2)
            if (it != null && status == 0) {
                val data = it.getStringExtra("data")
                // A missing data extra is passed on as an empty string and is not treated as a
                // failure.
                callback.invoke(data ?: "")
            } else if (it != null && status == 1) {
                val errorCode = it.getIntExtra("code", -1)
                val errorMessage = it.getStringExtra("msg")
                val message =
                    if (errorMessage.isNullOrEmpty()) LocalizedStrings.getLoginFailedMessage() else errorMessage
                if (!(fail?.invoke(
                        errorCode,
                        message,
                        null
                    ) ?: false)
                ) {
                    ToastUtils.show(message)
                }
            } else {
                // Every status other than 0 and 1, including a null result intent, is reported as
                // a cancellation with code -1.
                val msg = LocalizedStrings.getLoginCancelledMessage()
                if (!(fail?.invoke(
                        -1,
                        msg,
                        null
                    ) ?: false)
                ) {
                    ToastUtils.show(msg)
                }
            }
        }
    }

    private fun callUserLoginInfo(fail: ((Int, String, Any?) -> Boolean)?, token: String, callback: (String) -> Unit) {
        ModifierFactory.launch {
            // The response is typed Any? so the when below can turn a String, a Char or a User
            // into one string.
            val user: Any? = RequestRetry.requestData(
                ApiClient.api.changePassword(
                    type,
                    token,
                    AppConfig.subModuleConfig.getPlatformName(),
                    DeviceUtils.getDeviceInfo()
                ),
                fail
            )
            // The login result is passed on as a JSON string; serialization errors are logged and rethrown in debug builds
            val s: String? = when (user) {
                // A null response yields no string and so takes the login-failed path below.
                null -> null
                is String -> user
                is Char -> user.toString()
                else -> try {
                    // Any other value is cast to User and encoded with the shared Json instance. A
                    // value that is not a User makes the cast throw, which also lands in the
                    // catch.
                    JsonProvider.json.encodeToString(User.serializer(), user as User)
                } catch (e: Throwable) {
                    reportError(e)
                    if (SubModuleConfigHolder.config.appInfo.isDebug) {
                        throw e
                    }
                    null
                }
            }
            if (s == null) {
                if (!(fail?.invoke(
                        -1,
                        LocalizedStrings.getLoginFailedMessage(),
                        null
                    ) ?: false)
                ) {
                    ToastUtils.show(LocalizedStrings.getLoginFailedMessage())
                }
                return@launch
            }
            val loginJson = s
            // Runs only once a login string exists, with a fixed string argument, just before the
            // caller's callback.
            RequestLauncher.launch(
                "\u6296\u97f3\u767b\u5f55\u6b21\u6570"
            )
            callback.invoke(loginJson)
        }
    }
}
