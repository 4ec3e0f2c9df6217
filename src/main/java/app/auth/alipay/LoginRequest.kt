/*
 * Checks an e-mail and password pair, then runs one of two server requests inside the activity's
 * launchInScope. bind needs a non-empty verification code, calls ApiClient.api.uploadProfile and
 * reports success through bindSuccess. bindWithResult calls ApiClient.api.updateAvatar and passes
 * the returned user, as a string, to loginSuccess. Both go through validateAndRun first, so no
 * request is sent for an invalid e-mail or a password shorter than 8 characters. Every failure
 * message is offered to the optional callback first, and a toast is shown only when there is no
 * callback or it returns false.
 */
package app.auth.alipay

import app.config.LoginType
import app.config.SubModuleConfigHolder
import app.config.getPlatformName
import app.net.ApiClient
import app.i18n.LocalizedStrings
import app.retry.json
import app.retry.requestData
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils

class LoginRequest(
    val email: String,
    val password: String,
    private val verificationCode: String = "",
    val twoCode: String = "",
) : ActivityBinder {

    private val emailProvider = LoginType.email.key

    /** Checks the e-mail format and the minimum password length before running [checkSuccess]. */
    fun validateAndRun(callback: ((Int, String, Any?) -> Boolean)?, checkSuccess: () -> Unit) {
        val email = email
        val isValid = EmailValidator.isValidEmail(email)

        // On failure the message goes to the callback first; a toast appears only when there is no
        // callback or it returns false, and checkSuccess is skipped.
        if (!isValid) {
            if (callback === null || !callback.invoke(
                    -1, LocalizedStrings.current.emailInvalid,
                    null
                )
            ) {
                ToastUtils.showToast(LocalizedStrings.current.emailInvalid)
            }
            return
        }

        // Length counts UTF-16 chars, so "abcd1234" (8) passes and "abc1234" (7) is rejected with
        // passwordTooShort.
        if (password.length < 8) {
            if (callback === null || !callback.invoke(
                    -1, LocalizedStrings.current.passwordTooShort,
                    null
                )
            ) {
                ToastUtils.showToast(LocalizedStrings.current.passwordTooShort)
            }
            return
        }
        checkSuccess()
    }

    private fun launchPasswordLogin(
        activity: BaseComposeActivity,
        request: LoginRequest,
        callback: ((Int, String, Any?) -> Boolean)?,
        loginSuccess: (String) -> Unit
    ) {
        activity.launchInScope {
            // Sends the e-mail, password, platform name and device info; the reply is read through
            // requestData, which is also given the callback.
            val requestPasswordLogin = ApiClient.api.updateAvatar(
                request.email,
                request.password,
                SubModuleConfigHolder.getConfig().subModuleConfig.getPlatformName(),
                DeviceUtils.getDeviceInfo()
            )
            val requestData: Any? = requestPasswordLogin.requestData(callback)
            var convertToString: String? = null
            // A String result is used as is and a Char becomes a one-character string. Anything
            // else is cast to User and encoded as JSON; a failed cast or encoding is reported,
            // rethrown when shouldThrow() is true, and otherwise leaves the result null.
            if (requestData != null) {
                if (requestData is String) {
                    convertToString = requestData
                } else if (requestData is Char) {
                    convertToString = requestData.toString()
                } else {
                    convertToString = try {
                        json.encodeToString(User.serializer(), requestData as User)
                    } catch (t: Throwable) {
                        LogUtil.reportError(t)
                        if (SubModuleConfigHolder.getConfig().subModuleConfig.shouldThrow()) {
                            throw t
                        }
                        null
                    }
                }
            }
            // A null request result and a failed conversion both end here as passwordLoginFailed,
            // and nothing is saved.
            if (convertToString == null) {
                if (callback === null || !callback.invoke(
                        -1, LocalizedStrings.current.passwordLoginFailed,
                        null
                    )
                ) {
                    ToastUtils.showToast(LocalizedStrings.current.passwordLoginFailed)
                }
                return@launchInScope
            }
            // The e-mail is stored as the saved account only after a usable result, and before
            // loginSuccess receives the string.
            PreferenceStore.putString(SubModuleConfigHolder.getConfig().keys().savedAccountKey(), request.email)
            RequestLauncher.launch("邮箱密码登录次数")
            loginSuccess(convertToString)
        }
    }

    private fun launchEmailLogin(
        activity: BaseComposeActivity,
        request: LoginRequest,
        code: String,
        callback: ((Int, String, Any?) -> Boolean)?,
        checkSuccess: () -> Unit
    ) {
        activity.launchInScope {
            // Here the password comes before the e-mail, the reverse of the password-login call,
            // followed by the code, twoCode and platform name.
            val requestPasswordLogin = ApiClient.api.uploadProfile(
                request.password,
                request.email,
                code,
                request.twoCode,
                SubModuleConfigHolder.getConfig().subModuleConfig.getPlatformName()
            )
            val requestData = requestPasswordLogin.requestData(callback)
            // The result acts as a success flag: true runs checkSuccess, and false reports
            // emailLoginFailed.
            if (requestData) {
                checkSuccess()
            } else {
                if (callback === null || !callback.invoke(
                        -1,
                        LocalizedStrings.current.emailLoginFailed,
                        null
                    )
                ) {
                    ToastUtils.showToast(LocalizedStrings.current.emailLoginFailed)
                }
            }
        }
    }

    override fun bind(
        activity: BaseComposeActivity,
        callback: ((Int, String, Any?) -> Boolean)?,
        bindSuccess: () -> Unit
    ) {
        val code = verificationCode
        // An empty code stops here with a toast only; the callback is not consulted and the e-mail
        // and password are not checked.
        if (code.isEmpty()) {
            ToastUtils.showToast(LocalizedStrings.current.verificationPrompt)
            return
        }
        validateAndRun(callback) { launchEmailLogin(activity, this, code, callback, bindSuccess) }
    }

    override fun bindWithResult(
        activity: BaseComposeActivity,
        callback: ((Int, String, Any?) -> Boolean)?,
        loginSuccess: (String) -> Unit
    ) {
        validateAndRun(callback) { launchPasswordLogin(activity, this, callback, loginSuccess) }
    }

}
