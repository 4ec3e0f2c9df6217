package account

import app.i18n.AppImages
import app.i18n.LocalizedStrings
import app.compose.theme.AppTypography
import app.compose.theme.errorColor
import app.compose.theme.primaryColor
import viewmodel.Reflect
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
import com.lt.dygzs.common.utils.clickableNoRepeat
import ui.compose.TextField
import ui.compose.TextButton
import ui.compose.loginColumnLayout
import ui.compose.PasswordField
import ui.layout.horizontalSpace
import ui.layout.verticalSpace

/**
 * Reset-password screen; every field and action is routed to the view model, which holds the form
 * state.
 */
class ResetPasswordActivity : BaseComposeActivity() {

  /**
   * Created lazily on first use, and destroy is registered as a dispose action so the view model
   * is released with the activity.
   */
  private val viewModel5 by lazy { Reflect.createInstance(SmsLoginViewModel::class).also { vm -> addDisposeAction { vm.destroy() } } }
  private fun onConfirmChanged(s: String) {
    viewModel5.setCode(s)
  }

  private fun onSubmitClicked() {
    viewModel5.loginWithPassword(this)
  }

  private fun onPhoneChanged(s: String) {
    viewModel5.setPhone(s)
  }

  @Composable
  private fun ColumnScope.contentColumn() {
    verticalSpace(40)
    TextField(value = viewModel5.phone,
        onValueChange = ::onPhoneChanged,
        modifier = Modifier
            .height(40.dp),
        placeholder = LocalizedStrings.phonePrompt,
        maxLength = 30
    )
    verticalSpace(20)
    // Visibility is state in the view model, so the toggle survives recomposition.
    PasswordField(viewModel5.password, viewModel5.passwordVisible.value,
        { viewModel5.passwordVisible.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        placeholder = LocalizedStrings.passwordPrompt
    )
    verticalSpace(20)
    TextField(
        value = viewModel5.code,
        onValueChange = ::onConfirmChanged,
        modifier = Modifier
            .height(40.dp),
        placeholder = LocalizedStrings.verificationPrompt,
        maxLength = 8,
        trailingIcon = {
          if (viewModel5.code.isNotEmpty()) {
            // The clear icon is shown only while a code has been entered.
            Image(
                painter = AppImages.clear,
                contentDescription = "clear",
                modifier = Modifier
                    .size(22.dp)
                    .clickableNoRepeat(500) {
                      viewModel5.setCode("")
                    }
            )
            horizontalSpace(5)
          }
          Text(
              text = viewModel5.countdownText,
              modifier = if (viewModel5.canSendCode) {
                Modifier.clickableNoRepeat(500) {
                  viewModel5.sendSmsCode()
                }
              } else Modifier,
              color = if (viewModel5.canSendCode) errorColor else primaryColor,
              fontSize = AppTypography.textSizeS,
          )
        })
    verticalSpace(30)
    // Enabled needs a password and phone only; the verification code is not part of this check.
    TextButton(
        text = LocalizedStrings.resetPassword,
        fontSize = AppTypography.textSizeM,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        onClick = {
          onSubmitClicked()
        },
        active = viewModel5.password.value.isNotEmpty() && viewModel5.phone.isNotEmpty(),
    )
  }

  @Composable
  override fun ColumnScope.renderContent() {
    loginColumnLayout(LocalizedStrings.resetPassword) {
      contentColumn()
    }
  }

  override fun dispatchCreate() {
    super.dispatchCreate()
    // 设置深色模式状态栏和透明
    StatusBarUtil.apply {
      setTransparentStatusBar()
      // 设置状态栏图标颜色为深色
      applyDarkStatusBarIcons()
    }
  }

}
