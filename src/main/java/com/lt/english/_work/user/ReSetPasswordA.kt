/*
 * Shows a password-reset form where the user enters an email, a new password and a verification
 * code. The activity blocks screenshots and changes the system bar background in initData, then
 * builds the form in ContentCompose. Each field reads its value from ReSetPasswordVM and writes
 * edits back to it. The send-code text and the reset button both call view-model actions through
 * 500 ms throttles.
 */
package com.lt.english._work.user

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lt.english.R
import com.lt.english.base.BaseComposeActivity
import input.FieldHint
import input.FieldStyle
import input.RoundPasswordField
import spacing.HorizontalSpacer
import spacing.S
import theme.primaryColor
import theme.textColor
import throttle.rememberThrottle
import throttle.throttleClick
import throttle.throttleClickable
import util.changeSystemBarBackGround
import util.interceptScreenshot
import widget.LoginColumnLayout
import widget.MTextField
import widget.TextStateHolder

class ReSetPasswordA : BaseComposeActivity() {


    /**
     * All form values live in this view model, so the activity itself keeps no form state beyond
     * the remembered hint, style and text holder.
     */
    private val viewModel by vm<ReSetPasswordVM>()

    /**
     * super runs first, so the base class finishes its own setup before the screenshot block and
     * system bar change are applied.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //防截屏
        interceptScreenshot()
        //状态栏
        changeSystemBarBackGround()
    }

    @Composable
    override fun ColumnScope.ContentCompose() {
        LoginColumnLayout("重置密码") {
            S(40)

            MTextField(
                value = viewModel.getEmail(),
                onValueChange = { viewModel.setEmail(it) },
                placeholder = "请输入邮箱",
                modifier = Modifier.height(40.dp),
                maxLength = 30,
            )
            S(20)


            // The value, the change handler and textState all use the same getPassword() holder,
            // and input is capped at 16 characters.
            RoundPasswordField(
                value = viewModel.getPassword().value,
                onValueChange = { viewModel.getPassword().value = it },
                isPlainText = viewModel.getLoading().value,
                onIconClick = (viewModel.getLoading()::value)::set,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                placeholder = remember { FieldHint.of("请输入新密码(至少8位)") },
                maxLength = 16,
                textState = remember(viewModel.getPassword()) { TextStateHolder(viewModel.getPassword()) },
                fieldStyle = remember { FieldStyle.of(RoundedCornerShape(20.dp), Color(0x0A000000)) }
            )
            S(20)

            // The code field is capped at 8 characters, and its trailing slot holds an optional
            // clear icon followed by the send-code text.
            MTextField(
                value = viewModel.getVerifyCode(),
                onValueChange = { viewModel.setVerifyCode(it) },
                trailingIcon = {
                    if (viewModel.getVerifyCode().isNotEmpty()) {
                        // Shown only while the code is non-empty. Tapping it sets the code to "",
                        // so the icon disappears on the next composition, and repeat taps within
                        // 500 ms are ignored.
                        Image(
                            painter = painterResource(id = R.drawable.icon_round_close),
                            contentDescription = "clear",
                            modifier = Modifier.size(22.dp)
                                .throttleClickable(500) { viewModel.setVerifyCode("") }
                        )
                        HorizontalSpacer(5)

                    }

                    Text(
                        text = viewModel.getButtonText(),
                        color = if (viewModel.getSendEnabled()) primaryColor else textColor,
                        fontSize = 16.sp,
                        modifier = if (viewModel.getSendEnabled()) {
                            // Taps only register while sending is enabled. Otherwise the text is
                            // drawn in textColor with a bare Modifier and ignores clicks. Repeat
                            // taps within 500 ms are dropped.
                            Modifier.throttleClick(500, viewModel::sendVerificationCode)
                        } else {
                            Modifier
                        }
                    )
                },
                placeholder = "请输入验证码",
                modifier = Modifier.height(40.dp),
                maxLength = 8
            )


            S(30)

            Button(
                onClick = rememberThrottle(500, viewModel::resetPassword),
                modifier = Modifier.fillMaxWidth().height(40.dp),
                enabled = viewModel.getPassword().value.isNotEmpty() && viewModel.getEmail().isNotEmpty(),
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = primaryColor)
            ) {
                Text(text = "重置密码")
            }


        }

    }
}
