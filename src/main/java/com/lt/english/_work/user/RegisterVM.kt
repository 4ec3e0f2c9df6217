/*
 * Holds the form state for registering with email, password and an emailed verification code, and
 * runs both network steps. sendVerificationCode asks the server to email a code, keeps the
 * returned value in inviteCode and locks its button through a countdown. register validates the
 * form, makes sure the agreement was accepted, sends inviteCode with the form and stores the
 * returned user. It then opens the main screen and closes the login and register screens. The
 * agreement flag lives in FlagStore and is mirrored by agreeFlow.
 */
package com.lt.english._work.user

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.lt.english._work.home.MainActivity
import com.lt.english.base.BaseActivity
import com.lt.english.base.BasePage
import com.lt.english.base.BaseViewModel
import com.lt.english.http.HttpFunctions
import account.UserManager
import api.ApiClient
import config.AppSettings
import net.await
import observable.currentValue
import storage.UserRepository
import ui.ActivityStack
import util.AgreementDialog
import util.FlagStore
import util.RegexUtils
import util.ToastUtils
import util.withMain
import kotlinx.coroutines.delay

class RegisterVM : BaseViewModel {
    var email by mutableStateOf("")
    var password = mutableStateOf("")
        private set
    var verifyCode by mutableStateOf("")
    var sendButtonText by mutableStateOf("发送验证码")
    var sendEnabled by mutableStateOf(true)

    /**
     * Starts from the stored flag, and the constructor's observer writes every later change back,
     * so setting it true in register persists it.
     */
    val agreeFlow = createLiveData(FlagStore.getBoolean(AppSettings.key()))

    var inviteCode = ""
    val agreeChecked = mutableStateOf(false)

    constructor(basePage: BasePage) : super(basePage){
        observe(agreeFlow) { FlagStore.putBoolean(AppSettings.key(), it) }
    }

    /**
     * Checks run in order (email format, password of at least 8 characters, non-empty code), and
     * the first failure shows a toast and returns before any request.
     */
    fun register(activity: BaseActivity){
        val email = this.email
        val password = this.password.value
        val verifyCode = this.verifyCode
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.show("请输入正确的邮箱")
            return
        }
        if (password.length < 8) {
            ToastUtils.show("密码至少8位")
            return
        }
        if (verifyCode.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        launch {
            // Suspends until the dialog completes on the main thread, then records consent.
            if (!agreeFlow.currentValue()) {
                withMain {
                    AgreementDialog.await(activity)
                    agreeFlow.value = true
                }
            }
            val user = with(HttpFunctions) {
                ApiClient.api().register(password, email, verifyCode, inviteCode)
            }.await()
            UserManager.setUser(user)
            UserManager.setLoginState(1)

            UserRepository.saveUser(user)
            ToastUtils.show("注册成功")
            val context = context
            val intent = Intent(context, MainActivity::class.java)
            // A non-Activity context needs NEW_TASK to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            ActivityStack.finish(LoginA::class.java)
            closeActivity()
        }
    }

    fun sendVerificationCode() {
        // Stops a second request from starting while a countdown is running.
        if (!sendEnabled) {
            return
        }
        val email: String = email
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.show("请输入正确的邮箱")
            return
        }
        launch {
            sendEnabled = false
            try {
                inviteCode = ApiClient.api().user_sendEmailVerificationCode(email).await()
                ToastUtils.show("已发送验证码")
                // 60 downTo 0 gives 61 one-second steps, about 61 seconds.
                for (i in 60 downTo 0) {
                    sendButtonText = "$i 秒后可重发"
                    delay(1000)
                }
                sendButtonText = "发送验证码"
            } finally {
                sendEnabled = true
            }
        }
    }
}
