package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import click.throttleClick
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PageInitUtils
import res.Images
import res.Strings
import spacer.HorizontalSpacer
import spacer.VerticalSpacer
import theme.ActionTextSize
import theme.ActiveTextColor
import theme.ButtonTextSize
import theme.InactiveTextColor
import ui.AppButton
import ui.compose.LoginColumnLayout
import ui.MTextField
import ui.PasswordTextField
import viewmodel.createViewModel

class BindEmailActivity : BaseComposeActivity() {
    // The view model is released through the activity once it is no longer needed
    private val viewModel: SmsLoginViewModel by lazy {
        // Registering the clear step at creation ties the view model's release to this activity,
        // so a second lazy access never registers it twice.
        createViewModel(SmsLoginViewModel::class).also { vm -> addPendingData { vm.clear() } }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        LoginColumnLayout(Strings.current.bindEmailTitle) {
            VerticalSpacer(40)
            MTextField(
                viewModel.email,
                { viewModel.email = it },
                Modifier.height(40.dp),
                Strings.current.emailHint,
                maxLength = 30,
            )
            VerticalSpacer(20)
            // Visibility is written straight back into the view model's state, so toggling
            // survives recomposition.
            PasswordTextField(
                viewModel.password,
                viewModel.passwordVisible.value,
                (viewModel.passwordVisible::value)::set,
                Modifier.fillMaxWidth().height(40.dp),
                Strings.current.passwordHint,
            )
            VerticalSpacer(20)
            // Codes are capped at 8 characters; longer input is cut off by the field.
            MTextField(
                viewModel.code,
                { viewModel.code = it },
                Modifier.height(40.dp),
                Strings.current.verificationCodeHint,
                maxLength = 8,
                trailingContent = {
                    if (viewModel.code.isNotEmpty()) {
                        // The clear icon appears only while a code is entered, so an empty field
                        // shows just the send action.
                        Image(
                            Images.clearIcon(),
                            "clear",
                            Modifier.size(22.dp).throttleClick(500) { viewModel.code = "" },
                        )
                        HorizontalSpacer(5)
                    }
                    Text(
                        text = viewModel.sendCodeText,
                        color = if (viewModel.canSendCode) ActiveTextColor else InactiveTextColor,
                        fontSize = ActionTextSize,
                        // Only clickable while a new code may be requested
                        modifier =
                            if (viewModel.canSendCode) {
                                // The 500 ms throttle drops repeated taps, so a fast double tap
                                // sends one code request rather than two.
                                Modifier.throttleClick(500) { viewModel.sendCode() }
                            } else {
                                Modifier
                            },
                    )
                },
            )
            VerticalSpacer(30)
            // The button stays disabled until both email and password are non-empty; the code is
            // not checked here and is left to bindEmail.
            AppButton(
                Strings.current.bind,
                { viewModel.bindEmail(this@BindEmailActivity) },
                Modifier.fillMaxWidth().height(40.dp),
                ButtonTextSize,
                viewModel.password.value.isNotEmpty() && viewModel.email.isNotEmpty(),
            )
        }
    }

    override fun dispatchCreate() {
        // Page initialisation runs only after the base creation step has finished.
        super.dispatchCreate()
        PageInitUtils.prepare()
        PageInitUtils.start()
    }
}
