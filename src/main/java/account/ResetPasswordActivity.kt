/*
 * A Compose screen for resetting a password, with phone, password and verification code fields
 * whose values all live in one SmsLoginViewModel. Every handler and widget here reads and writes
 * that shared view model. Text edits pass through length-capped handlers before reaching it. The
 * code field's trailing area holds a clear icon and a countdown text that requests an SMS code.
 * The submit button hands this activity to the view model's loginWithPassword.
 */
package account

import app.i18n.Painters
import app.i18n.LocalizedStrings
import app.compose.theme.AppTypography
import app.compose.theme.errorColor
import app.compose.theme.primaryColor
import viewmodel.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.StatusBarUtil
import app.retry.throttleClick
import ui.compose.MTextField
import ui.compose.TextButton
import ui.compose.LoginColumnLayout
import ui.compose.MPasswordTextField as PasswordField
import ui.compose.WidthSpacer as horizontalSpace
import ui.compose.HeightSpacer as verticalSpace

class ResetPasswordActivity : BaseComposeActivity() {

  /** Made on first use and destroyed with the page */
  private val viewModel5 by viewModels<SmsLoginViewModel>()
  /**
   * Input longer than 8 characters is dropped, not truncated. A 9-character paste leaves the
   * previous code unchanged.
   */
  private fun onConfirmChanged(s: String) {
    if (s.length <= 8) viewModel5.code = s
  }

  private fun onSubmitClicked() {
    viewModel5.loginWithPassword(this)
  }

  /**
   * Same drop-not-truncate rule as the code field, with a 30-character cap.
   */
  private fun onPhoneChanged(s: String) {
    if (s.length <= 30) viewModel5.phone = s
  }

  @Composable
  private fun ColumnScope.contentColumn() {
    verticalSpace(40)
    MTextField(value = viewModel5.phone,
        onValueChange = ::onPhoneChanged,
        modifier = Modifier
            .height(40.dp),
        placeholder = LocalizedStrings.current.accountHint
    )
    verticalSpace(20)
    // The view model's password state object is passed in directly and no length cap is applied.
    // Visibility is toggled through passwordVisible.
    PasswordField(viewModel5.password, viewModel5.passwordVisible.value,
        { viewModel5.passwordVisible.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        placeholder = LocalizedStrings.current.passwordHint
    )
    verticalSpace(20)
    MTextField(
        value = viewModel5.code,
        onValueChange = ::onConfirmChanged,
        modifier = Modifier
            .height(40.dp),
        placeholder = LocalizedStrings.current.verificationPrompt,
        trailingIcon = {
          if (viewModel5.code.isNotEmpty()) {
            // The clear icon and its 5-unit spacer appear only while a code is entered. Tapping
            // the icon empties the code, throttled with 500.
            Image(
                painter = Painters.getClose3(),
                contentDescription = "clear",
                modifier = Modifier
                    .size(22.dp)
                    .throttleClick(500) {
                      viewModel5.code = ""
                    }
            )
            horizontalSpace(5)
          }
          Text(
              text = viewModel5.countdownText,
              modifier = if (viewModel5.canSend) {
                Modifier.throttleClick(500) {
                  viewModel5.sendSmsCode()
                }
              } else Modifier,
              color = if (viewModel5.canSend) errorColor else primaryColor,
              fontSize = AppTypography.textSizeS,
          )
        })
    verticalSpace(30)
    // The code field is not part of the enabled check, so the button becomes active as soon as
    // both password and phone hold text.
    TextButton(
        text = LocalizedStrings.current.resetPassword,
        fontSize = AppTypography.textSizeMd,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        onClick = {
          onSubmitClicked()
        },
        enabled = viewModel5.password.value.isNotEmpty() && viewModel5.phone.isNotEmpty(),
    )
  }

  @Composable
  override fun ColumnScope.renderContent() {
    LoginColumnLayout(LocalizedStrings.current.resetPassword) {
      contentColumn()
    }
  }

  override fun dispatchCreate() {
    // Base creation runs first, then the status bar is made transparent with dark icons.
    super.dispatchCreate()
    // 设置深色模式状态栏和透明
    StatusBarUtil.apply {
      setTransparentStatusBar()
      // 设置状态栏图标颜色为深色
      applyDarkStatusBarIcons()
    }
  }

}
