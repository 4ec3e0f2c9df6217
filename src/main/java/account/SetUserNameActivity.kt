/*
 * A Compose screen for editing the user's display name. The name is kept in a mutable state seeded
 * from UserState when the activity is built. The text field writes through setUserName, and the
 * title bar's save action starts launchSave. Saving shows a toast on empty input and exits at once
 * when the name is unchanged. Otherwise it sends setNickName, and only on a true result updates
 * UserSession and UserState and then exits.
 */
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
import com.lt.dygzs.common.utils.ToastUtils
import ui.compose.MTextField
import ui.compose.TitleView
import app.net.ApiClient

class SetUserNameActivity : BaseComposeActivity() {
  // 跟踪用户名
  val userName: String
    get() = nameState.value

  /**
   * The value is seeded once at construction, so later changes to UserState do not refresh the
   * field.
   */
  private val nameState = mutableStateOf(UserState.getDisplayName())
  fun setUserName(value: String) {
    nameState.value = value
  }


  private fun launchSave() = launchInScope {
    // A local copy means the checks and the request all use the same name even if the field
    // changes while the request is pending.
    val userName = userName
    if (userName.isEmpty()) { // 用户名为空
      ToastUtils.showToast(LocalizedStrings.current.userNamePrompt)
      return@launchInScope
    }
    if (userName == UserState.getDisplayName()) { // 用户名没有改变则直接退出页面
      exitWithAnimation()
      return@launchInScope
    }
    // On a false result nothing is updated and the page stays open.
    val b = ApiClient.api.setNickName(userName).requestData()
    if (b) {
      // If no user is in the session, copy is skipped and user stays null. The me tab reads the
      // name from UserState.
      UserSession.user =
          UserSession.user?.copy(
              nick = userName,
          )
      UserState.updateUser(UserSession.user)
      exitWithAnimation()
    }

  }

  @Composable
  override fun ColumnScope.renderContent() {
    TitleView(
        LocalizedStrings.current.userNameLabel,
        remember { LocalizedStrings.current.save to { launchSave(); Unit } }
    ) // 顶部布局
    MTextField(
        value = userName,
        onValueChange = { if (it.length <= 30) setUserName(it) },
        modifier = Modifier
            .padding(all = 20.dp)
            .height(40.dp),
        placeholder = LocalizedStrings.current.userNamePrompt
    )


  }

}
