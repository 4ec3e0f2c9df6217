/*
 * Shows a registration screen as a Compose activity, with an email field, a password field that
 * also carries the agreement checkbox, a verification-code field with clear and send actions, an
 * agreement row and a register button. Each input reads from and writes back to a RegisterVM,
 * which the activity obtains lazily through ViewModelProvider with a ViewModelFactory and then
 * initialises with initData. Compose recomposes from the view model's values, so the register
 * button's enabled state and the send text's colour and clickability follow what is stored there.
 * The clear, send and register actions each apply a 500 ms repeat-click guard, log any thrown
 * error, and rethrow it only when isDebug() is true.
 */
package com.lt.english._work.user

import android.os.Bundle

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.lifecycle.ViewModelProvider

import com.lt.english.R
import com.lt.english.base.BaseComposeActivity

import common.DisabledTextColor
import common.MainColor
import common.collectValue

import config.isDebug

import spacer.HorizontalSpace
import spacer.VerticalSpace

import textfield.PasswordTextField
import textfield.TextFieldBackground
import textfield.TextFieldHint

import utils.initSystemBars
import utils.initWindow
import utils.logError

import com.lt.english._work.user.ViewModelFactory

import widget.AgreementRow
import widget.LoginColumnLayout
import widget.MTextField
import widget.PasswordFieldState

class RegisterA : BaseComposeActivity() {
    /**
     * The view model is created on first access, not at construction. The also block runs each
     * time a new activity instance first touches this property. After recreation that can be on a
     * RegisterVM the provider already held, so initData can run on it again.
     */
    private val viewModel: RegisterVM by lazy {

        (ViewModelProvider(this, ViewModelFactory(this)).get(RegisterVM::class.java)
            .also { it.initData(this) })
    }

    /**
     * super.initData runs before the window and system-bar setup, so the base class's setup
     * happens first.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        initWindow(this)
        initSystemBars(this)
    }


    @Composable
    override
    fun ColumnScope.ContentCompose() {

            LoginColumnLayout(this@RegisterA, "欢迎注册!") {
                VerticalSpace(40)

                //邮箱
                MTextField(
                    value = viewModel.email,
                    onValueChange = { viewModel.email = it },
                    modifier = Modifier.height(40.dp),
                    placeholder = "请输入邮箱",
                    limitLength = 30,
                )
                VerticalSpace(20)

                //密码
                val password = viewModel.password.value
                val agreeChecked = viewModel.agreeChecked.value
                // onCheckedChange is a bound reference to the setter of agreeChecked's value, so
                // toggling the box writes straight into the view model. passwordState is
                // remembered with viewModel.password as its key, so it is rebuilt only if that
                // holder object changes. limitLength caps input at 16 characters, while the hint
                // asks for at least 8; no minimum is enforced here.
                PasswordTextField(
                    value = password,
                    onValueChange = {
                        viewModel.password.value = it
                    },
                    checked = agreeChecked,
                    onCheckedChange = (viewModel.agreeChecked::value)::set,
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    placeholder = remember { TextFieldHint.create("请输入密码(至少8位)") },
                    limitLength = 16,
                    passwordState = remember(viewModel.password) { PasswordFieldState(viewModel.password) },
                    background = remember { TextFieldBackground.create(RoundedCornerShape(20.dp), Color(0x0A000000)) }
                )
                VerticalSpace(20)

                //验证码
                MTextField(
                    value = viewModel.verifyCode,
                    onValueChange = { viewModel.verifyCode = it },
                    modifier = Modifier.height(40.dp),
                    placeholder = "请输入验证码",
                    limitLength = 8,
                    trailingIcon = {
                        //验证码清空按钮
                        if (viewModel.verifyCode.isNotEmpty()) {
                            // These remembered values live inside the non-empty branch. When the
                            // code field becomes empty, the clear icon leaves composition and they
                            // are discarded, so a clear icon that appears again starts with
                            // lastClickTime at 0 and its first click always passes.
                            val interactionSource = remember { MutableInteractionSource() }
                            var lastClickTime by remember { mutableStateOf(0L) }
                            Image(
                                painter = painterResource(R.mipmap.clear),
                                contentDescription = "clear",
                                modifier = Modifier.size(22.dp)
                                    .clickable(
                                        interactionSource = interactionSource,
                                        indication = LocalIndication.current,
                                        enabled = true,
                                        onClickLabel = null,
                                        role = null
                                    )
                                {
                                    //防止500毫秒内重复点击
                                    val currentTimeMillis = System.currentTimeMillis()
                                    // With a click at 10000 ms, lastClickTime becomes 10000. A
                                    // click at 10300 fails because 9800 is less than 10000, and a
                                    // click at 10500 passes.
                                    if (currentTimeMillis - 500 >= lastClickTime) {
                                        try {
                                            viewModel.verifyCode = ""
                                        } catch (e: Throwable) {
                                            logError(e)
                                            if (isDebug()) {
                                                throw e
                                            }
                                        }
                                        // lastClickTime is updated after the try even when an
                                        // error was caught and not rethrown, so a failed attempt
                                        // still starts a new 500 ms window.
                                        lastClickTime = currentTimeMillis
                                    }
                                }

                            )
                            HorizontalSpace(5)
                        }

                        Text(
                            text = viewModel.sendButtonText,
                            color = if (viewModel.sendEnabled) {
                                MainColor
                            } else {
                                DisabledTextColor
                            },
                            fontSize = 16.sp,
                            modifier = if (viewModel.sendEnabled) {
                                // The clickable modifier and its remembered click state are built
                                // only while sendEnabled is true. When it is false, the text gets
                                // a bare Modifier with no click handler, and the remembered time
                                // is dropped, so the guard restarts at 0 once sending is enabled
                                // again.
                                val interactionSource = remember { MutableInteractionSource() }
                                var lastClickTime by remember { mutableStateOf(0L) }
                                Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = LocalIndication.current,
                                    enabled = true,
                                    onClickLabel = null,
                                    role = null
                                ) {
                                    //防止500毫秒内重复点击
                                    val currentTimeMillis = System.currentTimeMillis()
                                    if (currentTimeMillis - 500 >= lastClickTime) {
                                        try {
                                            // sendButtonText and sendEnabled are read from the
                                            // view model on each recomposition, so any change this
                                            // call makes to them is reflected in the label, colour
                                            // and clickability.
                                            viewModel.sendVerificationCode()
                                        } catch (e: Throwable) {
                                            logError(e)
                                            if (isDebug()) {
                                                throw e
                                            }
                                        }
                                        lastClickTime = currentTimeMillis
                                    }
                                }
                            } else {
                                Modifier
                            }
                        )

                    }
                )
                // AgreementRow receives the current value collected from agreeFlow through
                // collectValue. This is a different source from agreeChecked, which backs the
                // checkbox in the password field.
                VerticalSpace(30)

                //勾选条款
                AgreementRow(this@RegisterA, collectValue(viewModel.agreeFlow))
                VerticalSpace(10)

                //注册按钮
                var lastClickTime by remember { mutableStateOf(0L) }
                // The register guard's lastClickTime is remembered at layout level, not inside a
                // conditional branch, so it persists across recompositions for as long as this
                // layout stays composed.
                Button(
                    onClick = {
                        //防止500毫秒内重复点击
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - 500 >= lastClickTime) {
                            try {
                                // The button is enabled only when both password and email are
                                // non-empty. The verification code and the agreement state are not
                                // checked before this call, and the activity is passed in as the
                                // argument.
                                viewModel.register(this@RegisterA)
                            } catch (e: Throwable) {
                                logError(e)
                                if (isDebug()) {
                                    throw e
                                }
                            }
                            lastClickTime = currentTimeMillis
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    enabled = viewModel.password.value.isNotEmpty() && viewModel.email.isNotEmpty(),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = MainColor)
                ) {
                    Text(text = "注册")
                }
            }

    }
}
