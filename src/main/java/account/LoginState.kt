/*
 * Holds the Compose-observable state of an email and verification-code login screen and runs its
 * two flows. sendCode checks the address, requests a code, keeps the returned token and then runs
 * a 60-to-0 resend countdown, blocking new sends until that coroutine ends. submit validates the
 * input through LoginRequest, then submitCode requires a referrer, shows the agreement dialog once
 * and sends code, address, referrer and token to updateProfile. On success it stores the user,
 * opens the home screen and closes the login activities.
 */
package account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.auth.alipay.LoginRequest
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.config.getPlatformName
import app.net.ApiClient
import app.i18n.LocalizedStrings
import app.retry.formatOrDefault
import app.retry.jump
import app.retry.requestData
import app.stack.ComposeActivityStack
import app.config.ActivityRouter
import viewmodel.BaseViewModel
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.EmailValidator
import com.lt.dygzs.common.utils.awaitShowReadAgreementDialog
import com.lt.dygzs.common.utils.ToastUtils
import kotlinx.coroutines.delay

class LoginState : BaseViewModel() {
    var phone: String by mutableStateOf("")
    var code: MutableState<String> = mutableStateOf("")
        private set
    val sending: MutableState<Boolean> = mutableStateOf(false)
    var referrer: String by mutableStateOf("")
    var countdown: String by mutableStateOf(LocalizedStrings.current.sendCodeLabel)
    var canSend: Boolean by mutableStateOf(true)
    val submittable: MutableState<Boolean> = mutableStateOf(false)
    val passwordVisible: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Set only by a successful sendCode and passed to updateProfile, so it stays empty until a
     * code has been sent.
     */
    var token: String = ""

    val isInputComplete: Boolean
        get() = code.value.isNotEmpty() && phone.isNotEmpty()

    fun sendCode() {
        // canSend stays false for the whole request and countdown, so repeated taps cannot start
        // overlapping sends.
        if (!canSend) {
            return
        }
        // The value in phone is checked as an email address, and the local copy keeps later edits
        // out of the request.
        val phone = phone
        if (!EmailValidator.isValidEmail(phone)) {
            ToastUtils.showToast(LocalizedStrings.current.emailInvalid)
            return
        }

        launchMain {
            canSend = false
            try {
                token = ApiClient.api.sendEmailVerificationCode(phone).requestData()
                ToastUtils.showToast(LocalizedStrings.current.verificationCodeSentText)
                // Count down before another code may be requested
                for (i in 60 downTo 0) {
                    countdown =
                        LocalizedStrings.current.resendDelayMessage.formatOrDefault(i)
                    delay(1000)
                }
                countdown = LocalizedStrings.current.sendCodeLabel
            } finally {
                canSend = true
            }
        }
    }

    fun submit(activity: BaseComposeActivity) {
        val phone = phone
        val code = code.value
        LoginRequest(phone, code).validateAndRun(null) {
            submitCode(code, phone, activity)
        }
    }

    private fun submitCode(code: String, phone: String, activity: BaseComposeActivity) {
        val referrer = referrer
        if (referrer.isEmpty()) {
            ToastUtils.showToast(LocalizedStrings.current.verificationPrompt)
            return
        }
        launchMain {
            // The agreement dialog has to be confirmed once before logging in
            if (!submittable.value) {
                run {
                    awaitShowReadAgreementDialog(activity)
                    // Set only after the dialog returns, so later submits skip the dialog.
                    submittable.value = true
                }
            }
            val user = ApiClient.api.updateProfile(code, phone, referrer, token, SubModuleConfigHolder.config.subModuleConfig.getPlatformName(), DeviceUtils.getDeviceInfo()).requestData()
            UserSession.user = user
            ToastUtils.showToast(LocalizedStrings.current.registeredSuccessfullyMessage)
            jump(ActivityRouter.homeClazz) {}
            run {
                // Runs after the jump, clearing any stacked LoginActivity instances before this
                // activity exits with its animation.
                ComposeActivityStack.finishAllOf(LoginActivity::class)
                activity.exitWithAnimation()
            }
        }
    }
}
