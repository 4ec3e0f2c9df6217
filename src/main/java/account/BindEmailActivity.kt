/*
 * Renders a form for binding an email, with account, password and verification-code fields above a
 * bind button. Every field reads and writes properties of a SmsLoginViewModel obtained through
 * viewModels. The code field's trailing area shows a clear icon and a countdown text, both driven
 * by the view model's code, countdownText and canSend values. Submitting passes the activity to
 * loginWithCode. After base creation, the status bar is set transparent with dark icons.
 */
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
import app.retry.throttleClick
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.StatusBarUtil
import app.i18n.Painters
import app.i18n.LocalizedStrings
import ui.compose.WidthSpacer as HorizontalSpacer
import ui.compose.HeightSpacer as VerticalSpacer
import app.compose.theme.AppTypography
import app.compose.theme.errorColor as ActiveTextColor
import app.compose.theme.primaryColor as InactiveTextColor
import ui.compose.TextButton as AppButton
import ui.compose.LoginColumnLayout
import ui.compose.MTextField
import ui.compose.MPasswordTextField as PasswordTextField
import viewmodel.viewModels

class BindEmailActivity : BaseComposeActivity() {
    // The view model is released through the activity once it is no longer needed
    private val viewModel: SmsLoginViewModel by viewModels<SmsLoginViewModel>()

    @Composable
    override fun ColumnScope.renderContent() {
        LoginColumnLayout(LocalizedStrings.current.bindEmailTitle) {
            VerticalSpacer(40)
            // An edit longer than 30 characters is rejected whole rather than truncated, so
            // pasting 31 characters leaves phone at its previous value.
            MTextField(
                viewModel.phone,
                { if (it.length <= 30) viewModel.phone = it },
                Modifier.height(40.dp),
                LocalizedStrings.current.accountHint,
            )
            VerticalSpacer(20)
            // The only lambda here writes back the visibility flag, while password is handed over
            // as it is.
            PasswordTextField(
                viewModel.password,
                viewModel.passwordVisible.value,
                { viewModel.passwordVisible.value = it },
                Modifier.fillMaxWidth().height(40.dp),
                LocalizedStrings.current.passwordHint,
            )
            VerticalSpacer(20)
            // Codes are capped at 8 characters in the same way, so a change that would make the
            // code 9 characters long is ignored.
            MTextField(
                viewModel.code,
                { if (it.length <= 8) viewModel.code = it },
                Modifier.height(40.dp),
                LocalizedStrings.current.verificationPrompt,
                trailingIcon = {
                    if (viewModel.code.isNotEmpty()) {
                        // The clear icon appears only while a code is entered. Tapping it empties
                        // the code, and the next composition no longer shows the icon.
                        Image(
                            Painters.getClose3(),
                            "clear",
                            Modifier.size(22.dp).throttleClick(500) { viewModel.code = "" },
                        )
                        HorizontalSpacer(5)
                    }
                    Text(
                        text = viewModel.countdownText,
                        color = if (viewModel.canSend) ActiveTextColor else InactiveTextColor,
                        fontSize = AppTypography.textSizeS,
                        // Only clickable while a new code may be requested
                        modifier =
                            if (viewModel.canSend) {
                                // A send is wired only while canSend is true. Otherwise the plain
                                // Modifier leaves the countdown text with no click handler.
                                Modifier.throttleClick(500) { viewModel.sendSmsCode() }
                            } else {
                                Modifier
                            },
                    )
                },
            )
            VerticalSpacer(30)
            // The button is enabled only when both the password and the account are non-empty, and
            // the code field plays no part in this check.
            AppButton(
                LocalizedStrings.current.bind,
                { viewModel.loginWithCode(this@BindEmailActivity) },
                Modifier.fillMaxWidth().height(40.dp),
                AppTypography.textSizeXl,
                viewModel.password.value.isNotEmpty() && viewModel.phone.isNotEmpty(),
            )
        }
    }

    override fun dispatchCreate() {
        // Base creation runs first, and the status bar settings are applied after it.
        super.dispatchCreate()
        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()
    }
}
