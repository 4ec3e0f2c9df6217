/*
 * Gets a login result from QQLoginActivity, opened for a result from the main activity, and then
 * completes either a binding or a login against the server. callStartLogin reads the returned
 * status and sends the data string of a successful result to the callback chosen by the public
 * method. bind routes it through api.register to bindSuccess, and bindWithResult routes it through
 * api.changePassword to loginSuccess as JSON. Failures are offered to fail before any toast, and
 * the toast is skipped only when fail returns true.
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
import com.lt.dygzs.common.utils.login.QQLoginActivity

class QqLoginProvider : ActivityBinder {
    /**
     * Key of the QQ login type, used in both server requests below.
     */
    val type = LoginType.qq.key

    override fun bind(
        activity: BaseComposeActivity,
        fail: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit
    ) {
        callStartLogin(fail, callback = {
            callStartBind(fail, bindSuccess, it)
        })
    }

    override fun bindWithResult(
        activity: BaseComposeActivity,
        fail: ((Int, String, Any?) -> Boolean)?,
        loginSuccess: (String) -> Unit
    ) {
        callStartLogin(fail, callback = {
            callUserLoginInfo(fail, it, loginSuccess)
        })
    }

    private fun callStartLogin(fail: ((Int, String, Any?) -> Boolean)?, callback: (String) -> Unit) {
        val mainActivity =
            ActivityStack.findActivity(Main::class)
        // With no Main activity found, the flow stops after fail gets code -1 and an empty
        // message; no toast is shown.
        if (mainActivity == null) {
            fail?.invoke(-1, "", null) ?: false
            return
        }
        // Unlike the other provider, this launch adds no extras to the intent.
        mainActivity.jumpForResult(
            QQLoginActivity::class
        ) {
            // Status defaults to 2 when the extra is missing and is null when no intent comes
            // back; only 0 and 1 get their own branches.
            val status = it?.getIntExtra("status", 2)
            if (it != null && status == 0) {
                val data = it.getStringExtra("data")
                // A missing data extra becomes an empty string, which is still passed on as a
                // success.
                callback.invoke(data ?: "")
            } else if (it != null && status == 1) {
                val errorCode = it.getIntExtra("code", -1)
                val errorMessage = it.getStringExtra("msg")
                // Falls back to the localized login-failed text when msg is absent or empty; a
                // missing code gives -1.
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
                // Reached for a null intent or any status besides 0 and 1, which are all reported
                // as cancelled.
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
                // Without a response there is no string, so the login-failed handling below runs.
                null -> null
                is String -> user
                is Char -> user.toString()
                else -> try {
                    // Non-String, non-Char values must be User; anything else fails the cast and
                    // goes to the catch.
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
            // Reached only with a non-null login string and called with a fixed string argument
            // before the callback.
            RequestLauncher.launch(
                "qq\u767b\u5f55\u6b21\u6570"
            )
            callback.invoke(loginJson)
        }
    }

    private fun callStartBind(fail: ((Int, String, Any?) -> Boolean)?, nextCanBind: () -> Unit, openid: String) {
        ModifierFactory.launch {
            val result = RequestRetry.requestData(
                ApiClient.api.register(type, openid),
                fail
            )
            // A false result is treated as a failed association: fail gets code -1, and the
            // message is toasted unless fail returns true.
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
}
