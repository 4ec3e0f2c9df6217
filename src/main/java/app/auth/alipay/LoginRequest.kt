package app.auth.alipay

import app.config.LoginType
import app.config.PreferenceKeys
import app.config.RequestCodeRegistry
import app.config.SubModuleConfigHolder
import app.config.getPlatformName
import app.error.ApiClient
import app.i18n.LocalizedStrings2
import app.retry.json
import app.retry.requestData
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils2

/**
 * Holds email credentials. bind needs verificationCode and logs in by email code; bindWithResult
 * logs in by password.
 */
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

        // A callback returning true takes over the error; with no callback, or false, a toast
        // shows the message.
        if (!isValid) {
            if (callback === null || !callback.invoke(
                    -1, LocalizedStrings2.getEmailInvalid(),
                    null
                )
            ) {
                ToastUtils2.show(LocalizedStrings2.getEmailInvalid())
            }
            return
        }

        // The password needs at least 8 characters; a 7-character password is rejected.
        if (password.length < 8) {
            if (callback === null || !callback.invoke(
                    -1, LocalizedStrings2.getPasswordTooShort(),
                    null
                )
            ) {
                ToastUtils2.show(LocalizedStrings2.getPasswordTooShort())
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
        activity.launchCoroutine {
            val requestPasswordLogin = ApiClient.getClient().requestPasswordLogin(
                request.email,
                request.password,
                getPlatformName(SubModuleConfigHolder.getConfig().subModuleConfig),
                DeviceUtils.getDeviceInfo()
            )
            // The result may be a String, a Char or a User. Anything else fails the cast, is
            // reported and becomes null.
            val requestData: Any? = requestPasswordLogin.requestData(callback)
            var convertToString: String? = null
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
            // A null result, from a failed request or a failed conversion, is reported as a
            // password login failure.
            if (convertToString == null) {
                if (callback === null || !callback.invoke(
                        -1, LocalizedStrings2.getPasswordLoginFailed(),
                        null
                    )
                ) {
                    ToastUtils2.show(LocalizedStrings2.getPasswordLoginFailed())
                }
                return@launchCoroutine
            }
            // The email is stored only after a successful login, before loginSuccess runs.
            PreferenceStore.putString2(RequestCodeRegistry.getPasswordLoginKey(), request.email)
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
        activity.launchCoroutine {
            // Password comes before email here; keep this order in line with requestEmailLogin's
            // parameters.
            val requestPasswordLogin = ApiClient.getClient().requestEmailLogin(
                request.password,
                request.email,
                code,
                request.twoCode,
                getPlatformName(SubModuleConfigHolder.getConfig().subModuleConfig)
            )
            val requestData = requestPasswordLogin.requestData(callback)
            // In this flow requestData yields a Boolean success flag.
            if (requestData) {
                checkSuccess()
            } else {
                if (callback === null || !callback.invoke(
                        -1,
                        LocalizedStrings2.getEmailLoginFailed(),
                        null
                    )
                ) {
                    ToastUtils2.show(LocalizedStrings2.getEmailLoginFailed())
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
        // An empty code is rejected with a toast directly, without consulting the callback.
        if (code.isEmpty()) {
            ToastUtils2.show(LocalizedStrings2.getVerificationCodeEmpty())
            return
        }
        // this inside the lambda is this LoginRequest, so launchEmailLogin receives the same
        // credentials.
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
