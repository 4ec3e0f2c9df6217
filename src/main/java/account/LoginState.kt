package account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.auth.alipay.LoginRequest
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.config.getPlatformName
import app.http.ApiClient
import app.i18n.LocalizedStrings2
import app.retry.formatTo
import app.retry.jump
import app.retry.requestData
import app.stack.ComposeActivityStack
import app.studyview.MainActivity
import viewmodel.BaseViewModel
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.EventDispatcherProvider
import com.lt.dygzs.common.utils.awaitShowReadAgreementDialog
import com.lt.dygzs.common.utils.show
import kotlinx.coroutines.delay

class LoginState : BaseViewModel() {
    var phone: String by mutableStateOf("")
    var code: MutableState<String> = mutableStateOf("")
        private set
    val sending: MutableState<Boolean> = mutableStateOf(false)
    var referrer: String by mutableStateOf("")
    var countdown: String by mutableStateOf(LocalizedStrings2.sendCodeLabel)
    var canSend: Boolean by mutableStateOf(true)
    val submittable: MutableState<Boolean> = mutableState(false)
    var token: String = ""

    val isInputComplete: Boolean
        get() = code.value.isNotEmpty() && phone.isNotEmpty()

    fun sendCode() {
        if (!canSend) {
            return
        }
        // Captures the current input so later edits to the field do not change what is validated
        // and sent.
        val phone = phone
        if (!EmailValidator.isValidEmail(phone)) {
            LocalizedStrings2.verificationCodeRequestFailed.show()
            return
        }

        launch {
            // Cleared inside the coroutine before the request, so taps during the request or the
            // countdown return early at the canSend check.
            canSend = false
            try {
                // The returned token is kept and sent with the login call, so a login only pairs
                // with the most recent code request.
                token = ApiClient.service.requestSmsCode(phone).requestData()
                LocalizedStrings2.verificationCodeSentText.show()
                // Count down before another code may be requested
                for (i in 60 downTo 0) {
                    countdown =
                        LocalizedStrings2.resendDelayMessage.formatTo(i)
                    delay(1000)
                }
                countdown = LocalizedStrings2.sendCodeLabel
            } finally {
                // Runs on success, failure or cancellation, so a failed request or a cancelled
                // countdown never leaves sending disabled.
                canSend = true
            }
        }
    }

    fun submit(activity: BaseComposeActivity) {
        val phone = phone
        val code = code.value
        LoginRequest(phone, code).execute(null) {
            submitCode(code, phone, activity)
        }
    }

    private fun submitCode(code: String, phone: String, activity: BaseComposeActivity) {
        val referrer = referrer
        // An empty referrer stops submission before the dialog or any login request.
        if (referrer.isEmpty()) {
            LocalizedStrings2.verificationPrompt.show()
            return
        }
        launch {
            // The agreement dialog has to be confirmed once before logging in
            if (!submittable.value) {
                EventDispatcherProvider.withMinimumDelay {
                    activity.awaitShowReadAgreementDialog()
                    submittable.value = true
                }
            }
            val user = ApiClient.service.login(code, phone, referrer, token, getPlatformName(SubModuleConfigHolder.config), DeviceUtils.getDeviceInfo()).requestData()
            UserSession.user = user
            LocalizedStrings2.registeredSuccessfullyMessage.show()
            jump(MainActivity::class) {}
            // Closes every login screen, including this activity, after the main screen is opened,
            // so back does not return to login.
            run {
                ComposeActivityStack.finishAllOf(LoginActivity::class)
                activity.exitWithAnimation()
            }
        }
    }
}
