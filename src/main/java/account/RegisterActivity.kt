/*
 * Renders the registration form inside a LoginColumnLayout and keeps all of its input in a
 * LoginState. The text fields write back to phone, code and referrer. The send-code countdown
 * reads canSend and countdown, the agreement row reads submittable, and the register button reads
 * isInputComplete and passes this activity to submit. Nothing here validates input beyond the
 * length caps, so any further checks happen inside LoginState.
 */
package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTypography
import app.compose.theme.errorColor
import app.compose.theme.primaryColor
import app.config.SubModuleConfigHolder
import app.config.isNotMobile
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.retry.throttleClick
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.StatusBarUtil
import ui.compose.HeightSpacer as VerticalSpacer
import ui.compose.LoginColumnLayout
import ui.compose.LoginSelectView
import ui.compose.MPasswordTextField
import ui.compose.MTextField
import ui.compose.TextButton
import ui.compose.TooltipWithText
import ui.compose.WidthSpacer as HorizontalSpacer
import viewmodel.viewModels

/**
 * Registration screen: e-mail, password and verification code fields, then the agreement and a
 * register button enabled while the e-mail and password are filled in.
 */
class RegisterActivity : BaseComposeActivity() {

    /**
     * The fields, the send-code tap and submit all read and write this one instance.
     */
    private val viewModel by viewModels<LoginState>()

    @Composable
    override fun ColumnScope.renderContent() {
        LoginColumnLayout(LocalizedStrings.current.register) {
            VerticalSpacer(40)
            // E-mail input is capped at 30 characters.
            MTextField(
                viewModel.phone,
                { if (it.length <= 30) viewModel.phone = it },
                Modifier.height(40.dp),
                LocalizedStrings.current.accountHint
            )
            VerticalSpacer(20)
            MPasswordTextField(
                viewModel.code, viewModel.passwordVisible.value, { viewModel.passwordVisible.value = it },
                Modifier.fillMaxWidth().height(40.dp), LocalizedStrings.current.passwordHint
            )
            VerticalSpacer(20)
            // The field accepts a change only while the text stays within 8 characters, so pasting
            // 9 or more leaves the old text unchanged rather than cutting it. In its trailing
            // area, the countdown text is errorColor and calls sendCode on tap while canSend is
            // true. Otherwise it is primaryColor and gets a bare Modifier, so taps on it do
            // nothing.
            MTextField(
                viewModel.referrer,
                { if (it.length <= 8) viewModel.referrer = it },
                Modifier.height(40.dp),
                LocalizedStrings.current.verificationPrompt,
                trailingIcon = {
                    // Clear button, only while a code has been typed
                    if (viewModel.referrer.isNotEmpty()) {
                        // Tapping clears referrer, and the next recomposition then drops this icon
                        // and its 5 dp gap because the text is empty.
                        Image(
                            Painters.getClose3(),
                            "clear",
                            Modifier.size(22.dp).throttleClick { viewModel.referrer = "" }
                        )
                        HorizontalSpacer(5)
                    }
                    Text(
                        viewModel.countdown,
                        color = if (viewModel.canSend) errorColor else primaryColor,
                        fontSize = AppTypography.textSizeS,
                        modifier = if (viewModel.canSend) Modifier.throttleClick(500) { viewModel.sendCode() } else Modifier
                    )
                }
            )
            VerticalSpacer(30)
            // This row is given submittable, while the register button below is passed
            // isInputComplete, not this value.
            LoginSelectView(viewModel.submittable)
            VerticalSpacer(10)
            // The [Enter] tooltip is shown only when appInfo reports a non-mobile platform. Its
            // own onTap is empty, and the register action lives only in the TextButton.
            TooltipWithText(
                "[Enter]", Modifier.fillMaxWidth().height(40.dp), onTap = {},
                showTooltip = SubModuleConfigHolder.config.appInfo.isNotMobile
            ) {
                // fillMaxSize fills the 40 dp high box that the tooltip wraps.
                TextButton(
                    LocalizedStrings.current.register,
                    { viewModel.submit(this@RegisterActivity) },
                    Modifier.fillMaxSize(),
                    AppTypography.textSizeXl,
                    viewModel.isInputComplete
                )
            }
        }
    }

    override fun dispatchCreate() {
        // The base class's create step runs before the status bar is made transparent and its
        // icons are switched to dark.
        super.dispatchCreate()
        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()
    }
}
