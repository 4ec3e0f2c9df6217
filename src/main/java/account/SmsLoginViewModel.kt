/*
 * Holds the state of an email verification-code screen: sending a code with a resend countdown,
 * and submitting the entered fields together with the token that sending returns. token is only
 * written by sendSmsCode, so the other two calls carry an empty token until a send has succeeded.
 * loginWithPassword posts the password, address, code and token through ApiClient, then shows the
 * password-reset message and closes the screen. loginWithCode hands the same fields to
 * LoginRequest.bind.
 */
package account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.auth.alipay.LoginRequest
import app.config.SubModuleConfigHolder
import app.config.getPlatformName
import app.i18n.LocalizedStrings
import app.net.ApiClient
import app.retry.RequestRetry
import app.retry.formatOrDefault
import kotlinx.coroutines.delay
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.ToastUtils
import viewmodel.BaseViewModel

class SmsLoginViewModel : BaseViewModel() {
    var phone by mutableStateOf("")
    val password = mutableStateOf("")
    val loading = mutableStateOf(false)
    val passwordVisible = mutableStateOf(false)
    var code by mutableStateOf("")

    var countdownText by mutableStateOf(LocalizedStrings.current.sendCodeLabel)

    var canSend by mutableStateOf(true)

    /**
     * Empty until sendSmsCode stores the value the request returns; each later successful send
     * overwrites it.
     */
    var token = ""

    fun loginWithPassword(baseActivity: BaseComposeActivity) {
        // phone and password are copied here, while code is read only when the validated block
        // runs.
        val username = phone
        val user = password.value
        LoginRequest(
            username, user
        ).validateAndRun(null) {
            val phone = username
            val password = user
            val context = baseActivity
            val code = this.code
            // An empty code stops here with a prompt, and no request is made.
            if (code.isEmpty()) {
                ToastUtils.showToast(LocalizedStrings.current.verificationPrompt)
                return@validateAndRun
            }
            launchMain {
                val requestData = ApiClient.api
                    .submitFeedback(password, phone, code, token, SubModuleConfigHolder.getConfig().subModuleConfig.getPlatformName())
                RequestRetry.requestData(requestData)
                // Shown only after requestData returns, and then the screen is closed.
                ToastUtils.showToast(LocalizedStrings.current.passwordResetMessage)
                context.exitWithAnimation()
            }
        }
    }

    fun sendSmsCode() {
        // Ignores taps while a send or its countdown is still running.
        if (!canSend) return

        val phone = this.phone

        // The phone field is checked as an email address; an invalid value shows a toast and sends
        // nothing.
        if (EmailValidator.isValidEmail(phone).not()) {
            ToastUtils.showToast(LocalizedStrings.current.emailInvalid)
            return
        }

        launchMain {
            // Cleared inside the coroutine and restored in finally, so a failed request or a
            // cancelled countdown still re-enables sending.
            canSend = false

            try {
                val requestData = ApiClient.api.sendEmailVerificationCode(phone)
                val data2 = RequestRetry.requestData(requestData)

                token = data2

                ToastUtils.showToast(LocalizedStrings.current.verificationCodeSentText)

                // 60秒倒计时
                for (i in 60 downTo 0) {
                    countdownText = LocalizedStrings.current.resendDelayMessage.formatOrDefault(i)

                    delay(1000L)
                }

                // 恢复默认
                countdownText = LocalizedStrings.current.sendCodeLabel
            } finally {
                canSend = true
            }
        }
    }

    fun loginWithCode(baseActivity: BaseComposeActivity) {
        // Uses the token from the last successful sendSmsCode; the success block shows the bound
        // message and closes the screen.
        LoginRequest(
            phone, password.value, code, token
        ).bind(baseActivity) {
            ToastUtils.showToast(LocalizedStrings.current.emailBoundMessage)
            baseActivity.exitWithAnimation()
        }
    }

}
