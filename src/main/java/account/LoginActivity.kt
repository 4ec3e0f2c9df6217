package account

import app.compose.theme.AppTypography
import app.compose.theme.ThemeColors
import app.config.DebugPanel
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.config.isNotMobile
import app.config.navigateTo
import app.i18n.LocalizedStrings
import keyevent.KeyEventData
import app.stack.ComposeActivityStack
import app.stack.ExitAppAction
import ext.clickableNoRepeat
import ext.jump
import layout.FlowLayout
import spacer.HorizontalSpacer
import spacer.VerticalSpacer
import time.nowMillis
import ui.compose.AppText
import ui.compose.Divider
import ui.compose.LoginColumnLayout
import ui.compose.PasswordFieldContent
import ui.compose.TextField
import ui.compose.TooltipWithText
import ui.compose.loginSelectView
import ui.compose.textButton
import viewmodel.viewModels
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.ToastUtils2
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.unit.dp

/**
 * 登录页面
 */
class LoginActivity : BaseComposeActivity() {
    private val viewModel by viewModels<LoginViewModel>()
    private var lastBackPressTime: Long = 0L

    @Composable
    override fun ColumnScope.renderContent() {
        LoginColumnLayout(this@LoginActivity, LocalizedStrings.current.loginTitle, false) {
            VerticalSpacer(40)
            // The account field is bound straight to savedAccount and caps input at 30 characters.
            TextField(
                text = viewModel.savedAccount.value,
                onValueChange = (viewModel.savedAccount::value)::set,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                placeholder = LocalizedStrings.current.accountHint,
                maxLength = 30
            )
            VerticalSpacer(20)
            // The password field's enabled flag and change callback both use passwordVisible, not
            // the password value.
            PasswordFieldContent(
                text = viewModel.password,
                enabled = viewModel.passwordVisible.value,
                onValueChange = (viewModel.passwordVisible::value)::set,
                modifier = Modifier.fillMaxWidth().height(40.dp),
                placeholder = LocalizedStrings.current.passwordHint
            )
            VerticalSpacer(30)
            loginSelectView(this@LoginActivity, viewModel.loginSelection)
            VerticalSpacer(10)
            // The "[Enter]" hint is enabled only when the config is not mobile; the actual login
            // button is the tooltip content and is enabled only while canLogin() holds.
            TooltipWithText(
                text = "[Enter]",
                modifier = Modifier.fillMaxWidth().height(40.dp),
                onClick = {},
                enabled = SubModuleConfigHolder.get().config.isNotMobile(),
                tooltip = {
                    textButton(
                        text = LocalizedStrings.current.login,
                        onClick = { viewModel.loginWithAccount(this@LoginActivity) },
                        modifier = Modifier.fillMaxSize(),
                        fontSize = AppTypography.buttonSize,
                        enabled = viewModel.canLogin()
                    )
                }
            )
            VerticalSpacer(30)
            // IntrinsicSize.Min lets the 1 dp separator fill the row height, which matches the
            // taller of the two text links.
            Row(Modifier.align(Alignment.CenterHorizontally).height(IntrinsicSize.Min)) {
                AppText(
                    LocalizedStrings.current.register,
                    Modifier.clickableNoRepeat(500) { jump<RegisterActivity>() }
                )
                HorizontalSpacer(30)
                Box(Modifier.background(ThemeColors.Primary).width(1.dp).fillMaxHeight())
                HorizontalSpacer(30)
                AppText(
                    LocalizedStrings.current.forgotPassword,
                    Modifier.clickableNoRepeat(500) { jump<ForgotPasswordActivity>() }
                )
            }
            // The "other login methods" header is shown only when at least one third-party
            // listener exists. The icon row below is still laid out when the list is empty, just
            // with no children.
            if (viewModel.listeners.isNotEmpty()) {
                Row(
                    Modifier.padding(top = 40.dp, bottom = 20.dp).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Divider(Modifier.width(30.dp))
                    Text(
                        LocalizedStrings.current.otherLoginMethods,
                        Modifier.padding(horizontal = 10.dp),
                        color = ThemeColors.Primary,
                        fontSize = AppTypography.hintSize
                    )
                    Divider(Modifier.width(30.dp))
                }
            }
            FlowLayout(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each icon starts a login with that entry's own platform. clickableNoRepeat(500)
                // drops repeat taps within 500 ms, so a double tap does not start two logins.
                viewModel.listeners.forEachIndexed { _, bean ->
                    Image(
                        bean.icon(),
                        "",
                        Modifier.padding(start = 10.dp, end = 10.dp, bottom = 12.dp).size(40.dp)
                            .clickableNoRepeat(500) {
                                viewModel.loginWithThirdParty(this@LoginActivity, bean.platform())
                            }
                    )
                }
            }
            // The 30 dp debug panel entry exists only when the config's isDebug flag is set.
            if (SubModuleConfigHolder.get().config.isDebug) {
                // 调试模式下的隐藏入口
                Box(Modifier.size(30.dp).clickableNoRepeat(500) { navigateTo(DebugPanel) })
            }
            VerticalSpacer(15)
        }
    }

    /**
     * The status bar is made transparent with dark icons before the key handler is registered.
     */
    override fun dispatchCreate() {
        super.dispatchCreate()
        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()
        // Entering the login screen clears the current user, so any session held before this point
        // is dropped.
        UserSession.setUser(null)
        RequestLauncher.launch("进入登录页次数")
        // Enter triggers the same account login as the button. Returning false when canLogin()
        // fails leaves the key unconsumed, so it is not swallowed while login is disabled.
        addKeyEvent(KeyEventData(Key.Enter) {
            if (!viewModel.canLogin()) {
                return@KeyEventData false
            }
            viewModel.loginWithAccount(this@LoginActivity)
            true
        })
    }

    /**
     * 处理返回键按下：两秒内再次按下则退出应用
     */
    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        // The first press, or any press more than 2000 ms after the last recorded one, only shows
        // a toast and records the time; a press within 2000 ms exits the whole app through the
        // activity stack. lastBackPressTime starts at 0, so the very first press always lands in
        // the toast branch. onBackOrFinish is never called here, so back never simply finishes
        // this screen.
        if (nowMillis() - lastBackPressTime > 2000L) {
            ToastUtils2.show(LocalizedStrings.current.pressAgainToExit)
            lastBackPressTime = nowMillis()
        } else {
            ComposeActivityStack.dispatch(ExitAppAction)
        }
    }
}
