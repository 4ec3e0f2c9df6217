package account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.auth.alipay.LoginRequest
import app.config.SubModuleConfigHolder
import app.config.getPlatformName
import app.coroutine.Delay
import app.i18n.LocalizedStrings2
import app.retry.RequestRetry
import app.retry.StringFormatter
import app.runtime.ApiClient
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.ToastUtils2
import viewmodel.BaseViewModel

/**
 * Holds the inputs and send-code state for signing in by a code sent to an email address; the
 * field named phone is checked as an email before any code is sent.
 */
class SmsLoginViewModel : BaseViewModel() {
    var phone by mutableStateOf("")
    val password = mutableStateOf("")
    val loading = mutableStateOf(false)
    var code by mutableStateOf("")

    var countdownText by mutableStateOf(LocalizedStrings2.getSendCodeLabel())

    var canSend by mutableStateOf(true)

    var token = ""

    fun loginWithPassword(baseActivity: BaseComposeActivity) {
        val username = phone
        val user = password.value
        LoginRequest(
            username, user
        ).bindWithCallback(null) {
            val phone = username
            val password = user
            val context = baseActivity
            val code = this.code
            if (code.isEmpty()) {
                ToastUtils2.show(LocalizedStrings2.getVerificationPrompt())
                return@bindWithCallback
            }
            // The token sent with the login is whatever the last successful code request stored,
            // or empty if none succeeded.
            launch {
                val requestData = ApiClient.getInstance()
                    .smsLogin(password, phone, code, token, getPlatformName(SubModuleConfigHolder.getConfig().subModuleConfig))
                RequestRetry.requestData(requestData)
                ToastUtils2.show(LocalizedStrings2.getSmsLoginSuccessMessage())
                context.exitWithAnimation()
            }
        }
    }

    fun sendSmsCode() {
        // Blocks a second request while one is in flight or the countdown is running.
        if (!canSend) return

        val phone = this.phone

        if (EmailValidator.isValidEmail(phone).not()) {
            ToastUtils2.show(LocalizedStrings2.getInvalidEmailMessage())
            return
        }

        launch {
            // Cleared inside the coroutine, so two fast calls can both pass the check above before
            // either runs this.
            canSend = false

            try {
                val requestData = ApiClient.getInstance().requestSmsCode(phone)
                val data2 = RequestRetry.requestData(requestData)

                // Kept for the code login calls; a failed request leaves the previous token in
                // place.
                token = data2

                ToastUtils2.show(LocalizedStrings2.getVerificationCodeSentText())

                // 60秒倒计时
                for (i in 60 downTo 0) {
                    countdownText = StringFormatter.format(LocalizedStrings2.getResendDelayMessage(), i)

                    Delay.delayFor(1000L)
                }

                // 恢复默认
                countdownText = LocalizedStrings2.getSendCodeLabel()
            } finally {
                // In finally so that a failed request or a cancelled countdown still lets the user
                // send again.
                canSend = true
            }
        }
    }

    fun loginWithCode(baseActivity: BaseComposeActivity) {
        LoginRequest(
            phone, password.value, code, token
        ).bind(baseActivity) {
            ToastUtils2.show(LocalizedStrings2.getLoginSuccessMessage())
            baseActivity.exitWithAnimation()
        }
    }

}
