package account

import app.config.UserSession
import app.i18n.LocalizedStrings
import app.retry.requestData
import app.state.UserState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ToastUtils2
import ui.compose.TextField
import ui.compose.titleViewWithRightText
import ui.style.TextFieldStyle
import com.lt.dygzs.common.utils.ApiClient

/**
 * Screen for editing the user's display name; the draft lives in nameState until save succeeds,
 * and only then is UserSession updated.
 */
class SetUserNameActivity : BaseComposeActivity() {
  // 跟踪用户名
  val userName: String
    get() = nameState.value

  /**
   * Starts from the current display name, so unchanged input is detected by the equality check in
   * launchSave.
   */
  private val nameState = mutableStateOf(UserState.instance.displayName)
  fun setUserName(value: String) {
    nameState.value = value
  }


  private fun launchSave() = launch {
    // Reads the draft once so the checks and the request all use the same value even if typing
    // continues.
    val userName = userName
    if (userName.isEmpty()) { // 用户名为空
      ToastUtils2.show(LocalizedStrings.userNamePrompt)
      return@launch
    }
    // An unchanged name sends no request and just closes the screen.
    if (userName == UserState.instance.displayName) { // 用户名没有改变则直接退出页面
      exitWithAnimation()
      return@launch
    }
    // The screen closes only when the request reports true; on false it stays open so the user can
    // retry.
    val b = ApiClient.instance.updateName(userName).requestData()
    if (b) {
      // If no user is in the session, copy is skipped and user stays null.
      UserSession.user =
          UserSession.user?.copy(
              userName = userName,
          )
      exitWithAnimation()
    }

  }

  @Composable
  override fun ColumnScope.renderContent() {
    titleViewWithRightText(
        LocalizedStrings.userNameLabel,
        remember { LocalizedStrings.save to ::launchSave }
    ) // 顶部布局
    TextField(
        value = userName,
        onValueChange = ::setUserName,
        modifier = Modifier
            .padding(all = 20.dp)
            .height(40.dp),
        placeholder = LocalizedStrings.userNamePrompt,
        maxLength = 30,
        style = TextFieldStyle.default()
    )


  }

}
