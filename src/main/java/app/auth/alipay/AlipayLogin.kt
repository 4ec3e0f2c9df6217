/*
 * Runs the OpenAuthTask account-authorization flow and exchanges the resulting auth code with the
 * backend, either for a bind result or for a user. bind and bindWithResult both call
 * startAlipayAuth. Its success path passes the code to bindAuthCode or loginWithAuthCode, which
 * launch a request through RequestRetry. Failures go to the optional onResult callback. A toast is
 * shown only when onResult is absent or does not return true.
 */
package app.auth.alipay

import android.os.Bundle
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.base.activity.Main
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.debug
import com.lt.dygzs.common.utils.reportError
import app.config.AppConfig
import app.common.ApplicationHolder
import app.config.LoginType
import app.config.getPlatformName
import app.net.ApiClient
import app.core.ModifierFactory
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.retry.JsonProvider
import app.retry.RequestRetry
import com.alipay.sdk.app.OpenAuthTask
import app.stack.ActivityStack

class AlipayLogin : ActivityBinder {
    private fun handleAuthResult(
        owner: AlipayLogin,
        onSuccess: (String) -> Unit,
        resultCode: Int, memo: String, bundle: Bundle?
    ) {
        val message = String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo, owner.bundleToString(bundle))
        message.debug()
        // A missing auth_code yields an empty string, which is still passed on to onSuccess.
        val authCode = bundle?.get("auth_code")?.toString() ?: ""
        onSuccess.invoke(authCode)
    }

    private fun startAlipayAuth(onResult: ((Int, String, Any?) -> Boolean)?, onSuccess: (String) -> Unit) {
        val activity = ActivityStack.findActivity(Main::class)
        // Auth needs the Main activity. Without it, onResult gets code -1 and an empty message,
        // and no toast is shown.
        if (activity == null) {
            onResult?.invoke(-1, "", null)
            return
        }
        val map = HashMap<String, String>()
        map["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        OpenAuthTask(activity).execute(
            ApplicationHolder.context.packageName,
            OpenAuthTask.BizType.AccountAuth,
            map,
            { resultCode, memo, bundle ->
                if (resultCode == OpenAuthTask.OK) {
                    handleAuthResult(this, onSuccess, resultCode, memo, bundle)
                } else if (onResult?.invoke(resultCode, memo, bundle) != true) {
                    ToastUtils.showToast(memo)
                }
            },
            true
        )
    }

    private fun bundleToString(bundle: Bundle?): String {
        // Writes each entry as key=>value on its own line; for example, a bundle holding
        // auth_code=x gives "auth_code=>x\n". Used for the debug log.
        if (bundle == null) return "null"
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            sb.append(key)
                .append("=>")
                .append(bundle[key])
                .append("\n")
        }
        return sb.toString()
    }

    private fun bindAuthCode(
        owner: AlipayLogin, onResult: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit, authCode: String
    ) {
        ModifierFactory.launch {
            // The register call's result is read as a Boolean; false leads to the bind-failed
            // message.
            val result: Boolean = RequestRetry.requestData(
                ApiClient.api.register(owner.appId, authCode), onResult
            )
            if (result) bindSuccess.invoke() else {
                if (onResult?.invoke(-1, LocalizedStrings.bindFailedMessage, null) != true) {
                    ToastUtils.showToast(LocalizedStrings.bindFailedMessage)
                }
            }
        }
    }

    private fun loginWithAuthCode(
        owner: AlipayLogin, onResult: ((Int, String, Any?) -> Boolean)?, onSuccess: (String) -> Unit, authCode: String
    ) {
        ModifierFactory.launch {
            // Sends appId, the auth code, the platform name and device info. A null User is
            // treated as a failed login.
            val user: User? = RequestRetry.requestData(
                ApiClient.api.changePassword(
                    owner.appId, authCode, AppConfig.subModuleConfig.getPlatformName(), DeviceUtils.getDeviceInfo()
                ), onResult
            )
            // serialize the returned user to JSON; a failure counts as no login
            val login: String? = if (user != null) {
                try {
                    JsonProvider.json.encodeToString(User.serializer(), user)
                } catch (e: Throwable) {
                    e.reportError()
                    // Debug builds rethrow serialization errors; other builds fall through to the
                    // auth-failed path.
                    if (AppConfig.getPlatform().isDebug()) throw e
                    null
                }
            } else {
                null
            }
            if (login == null) {
                if (onResult?.invoke(-1, LocalizedStrings.authFailedMessage, null) != true) {
                    ToastUtils.showToast(LocalizedStrings.authFailedMessage)
                }
            } else {
                // Launches RequestLauncher with the login-count key before handing the JSON user
                // to onSuccess.
                RequestLauncher.launch("支付宝登录次数")
                onSuccess.invoke(login)
            }
        }
    }

    /**
     * appId is sent with both the bind and the login requests.
     */
    val appId = LoginType.ali.key

    /**
     * Auth runs on the Main activity found in the stack, not on the activity passed in.
     */
    override fun bind(activity: BaseComposeActivity, onResult: ((Int, String, Any?) -> Boolean)?, bindSuccess: () -> Unit) {
        startAlipayAuth(onResult) { authCode -> bindAuthCode(this, onResult, bindSuccess, authCode) }
    }

    override fun bindWithResult(
        activity: BaseComposeActivity, onResult: ((Int, String, Any?) -> Boolean)?, loginSuccess: (String) -> Unit
    ) {
        startAlipayAuth(onResult) { authCode ->
            loginWithAuthCode(
                this, onResult, loginSuccess, authCode
            )
        }
    }
}
