/*
 * Holds the reset-password form as Compose state and runs two network flows. sendVerificationCode
 * emails a code, stores the token the server returns and counts down before the button works
 * again. resetPassword checks the input locally, then sends the password, email, code and stored
 * token, and closes the page on success. The send step must finish first so that getToken returns
 * the token it stored.
 */
package com.lt.english._work.user

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import api.ApiClient
import com.lt.english.base.BasePage
import com.lt.english.base.BaseViewModel
import com.lt.english.http.HttpFunctions
import kotlinx.coroutines.delay
import network.await
import utils.RegexUtils
import utils.ToastUtils

class ReSetPasswordVM(basePage: BasePage) : BaseViewModel(basePage) {

    private val email = mutableStateOf("")
    private var password = mutableStateOf("")
    private val loading = mutableStateOf(false)
    private val verifyCode = mutableStateOf("")
    private val buttonText = mutableStateOf("发送验证码")
    private val sendEnabled = mutableStateOf(true)
    /**
     * Plain field rather than Compose state, so changing it never triggers recomposition.
     */
    private var token: String = ""

    fun resetPassword() {
        val emailValue = getEmail()
        if (!RegexUtils.isEmail(emailValue)) {
            ToastUtils.show("请输入正确的邮箱")
            return
        }
        val pwd = getPassword().value
        // String length counts UTF-16 chars, so seven characters fail and eight pass.
        if (pwd.length < 8) {
            ToastUtils.show("密码至少8位")
            return
        }
        val code = getVerifyCode()
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        launch {
            // The toast and finish run only if this await returns without throwing.
            HttpFunctions.resetPassword(ApiClient.getService(), pwd, emailValue, code, getToken()).await()
            ToastUtils.show("重置密码成功")
            finish()
        }
    }

    fun sendVerificationCode() {
        // sendEnabled stays false for the whole coroutine, which blocks repeat requests during the
        // countdown.
        if (!getSendEnabled()) return
        val emailValue = getEmail()
        if (!RegexUtils.isEmail(emailValue)) {
            ToastUtils.show("请输入正确的邮箱")
            return
        }
        launch {
            setSendEnabled(false)
            try {
                val token = ApiClient.getService().user_sendEmailVerificationCode(emailValue).await()
                setToken(token)
                ToastUtils.show("已发送验证码")
                // count down before the code may be requested again
                for (i in 60 downTo 0) {
                    setButtonText("${i} 秒后可重发")
                    delay(1000)
                }
                setButtonText("发送验证码")
            } finally {
                setSendEnabled(true)
            }
        }
    }

    fun setToken(value: String) {
        token = value
    }

    fun getEmail(): String {
        return email.value
    }

    fun setEmail(value: String) {
        email.value = value
    }

    /**
     * Returns the state holder itself, so the UI reads and writes it directly, unlike email's
     * string accessors.
     */
    fun getPassword(): MutableState<String> {
        return password
    }

    fun getLoading(): MutableState<Boolean> {
        return loading
    }

    fun getVerifyCode(): String {
        return verifyCode.value
    }

    fun setVerifyCode(value: String) {
        verifyCode.value = value
    }

    fun getButtonText() = buttonText.value
    fun setButtonText(value: String) {
        buttonText.value = value
    }

    fun getSendEnabled() = sendEnabled.value

    fun setSendEnabled(value: Boolean) {
        sendEnabled.value = value
    }

    fun getToken() = token
}
