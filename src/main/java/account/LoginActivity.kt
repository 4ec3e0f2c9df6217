/*
 * Compose login screen: it collects an account and password, shows an agreement selector, and
 * starts login from the button or the Enter key. It also links to registration and password reset,
 * lists third-party login icons, and exits the app on a second back press. All form state and both
 * login actions live in LoginViewModel, and the activity passes itself into each login call.
 * dispatchCreate clears the session user and registers the Enter handler before any input is
 * handled. lastBackPressTime is the only state the activity keeps, and it exists only for the
 * back-press timing.
 */
package account

import app.compose.theme.AppTypography
import app.compose.theme.getPrimaryColor
import app.config.ChannelInfo
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.config.isNotMobile
import app.config.showSelectNetworkAddressDialog
import app.i18n.LocalizedStrings
import keyevent.KeyEventData
import app.stack.ComposeActivityStack
import app.retry.jump
import app.retry.throttleClick
import app.time.Clock.now as nowMillis
import ui.compose.HeightSpacer as VerticalSpacer
import ui.compose.Line
import ui.compose.LoginColumnLayout
import ui.compose.LoginSelectView
import ui.compose.MPasswordTextField
import ui.compose.MTextField
import ui.compose.Text14Weighted
import ui.compose.TextButton
import ui.compose.TooltipWithText
import ui.compose.WidthSpacer as HorizontalSpacer
import viewmodel.viewModels
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.ToastUtils
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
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
    /**
     * The screen reads savedAccount, password, passwordVisible and agreed from this view model and
     * writes them back, so the view model owns every field's value.
     */
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Starting at 0 means the first back press counts as outside the two-second window whenever
     * nowMillis() exceeds 2000.
     */
    private var lastBackPressTime: Long = 0L

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun ColumnScope.renderContent() {
        LoginColumnLayout(LocalizedStrings.current.loginTitle, false) {
            VerticalSpacer(40)
            // An edit that would make the account longer than 30 characters is dropped whole
            // rather than cut. Pasting 35 characters leaves the previous value unchanged.
            MTextField(
                value = viewModel.savedAccount.value,
                onValueChange = { if (it.length <= 30) viewModel.savedAccount.value = it },
                modifier = Modifier.fillMaxWidth().height(40.dp),
                placeholder = LocalizedStrings.current.accountHint
            )
            VerticalSpacer(20)
            // The eye toggle shows and hides the password through passwordVisible.
            MPasswordTextField(
                valueState = viewModel.password,
                isKeptOpen = viewModel.passwordVisible.value,
                onPasswordIsShowChange = { viewModel.passwordVisible.value = it },
                modifier = Modifier.fillMaxWidth().height(40.dp),
                placeholder = LocalizedStrings.current.passwordHint
            )
            VerticalSpacer(30)
            // The agreement state is passed as the view model's own holder, so the selector writes
            // into it directly.
            LoginSelectView(viewModel.agreed)
            VerticalSpacer(10)
            // The "[Enter]" hint is enabled only when the config is not mobile; the actual login
            // button is the tooltip content and is enabled only while isInputValid() holds.
            TooltipWithText(
                tips = "[Enter]",
                modifier = Modifier.fillMaxWidth().height(40.dp),
                onTap = {},
                showTooltip = SubModuleConfigHolder.get().appInfo.isNotMobile
            ) {
                // enabled is recomputed from isInputValid() on each composition. The Enter handler
                // in dispatchCreate applies the same check, so the button and the key accept the
                // same inputs.
                TextButton(
                    text = LocalizedStrings.current.login,
                    onClick = { viewModel.loginWithAccount(this@LoginActivity) },
                    modifier = Modifier.fillMaxSize(),
                    fontSize = AppTypography.textSizeXl,
                    enabled = viewModel.isInputValid()
                )
            }
            VerticalSpacer(30)
            // IntrinsicSize.Min limits the row to its tallest text, so the 1dp divider's
            // fillMaxHeight matches the text height instead of growing.
            Row(Modifier.align(Alignment.CenterHorizontally).height(IntrinsicSize.Min)) {
                // Each link opens its screen by passing the activity class to jump. Taps go
                // through throttleClick with the same 500 value used for every tappable item here.
                Text14Weighted(
                    LocalizedStrings.current.register,
                    Modifier.throttleClick(500) { jump(RegisterActivity::class) }
                )
                HorizontalSpacer(30)
                Box(Modifier.background(getPrimaryColor()).width(1.dp).fillMaxHeight())
                HorizontalSpacer(30)
                Text14Weighted(
                    LocalizedStrings.current.forgotPassword,
                    Modifier.throttleClick(500) { jump(ResetPasswordActivity::class) }
                )
            }
            // The divider and heading appear only when at least one third-party login exists. The
            // FlowRow below is still composed but stays empty.
            if (viewModel.thirdPartyLogins.isNotEmpty()) {
                Row(
                    Modifier.padding(top = 40.dp, bottom = 20.dp).align(Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Line(Modifier.width(30.dp))
                    Text(
                        LocalizedStrings.current.otherLoginMethods,
                        Modifier.padding(horizontal = 10.dp),
                        color = getPrimaryColor(),
                        fontSize = AppTypography.textSizeS
                    )
                    Line(Modifier.width(30.dp))
                }
            }
            FlowRow(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Center
            ) {
                // The index is ignored. Each bean supplies both the login function handed to
                // loginWithRequest and the icon drawn inside its 40dp box.
                viewModel.thirdPartyLogins.forEachIndexed { _, bean ->
                    Box(
                        Modifier.padding(start = 10.dp, end = 10.dp, bottom = 12.dp).size(40.dp)
                            .throttleClick(500) {
                                viewModel.loginWithRequest(this@LoginActivity, bean.getLoginUtilFun())
                            }
                    ) { bean.getIconFun() }
                }
            }
            // isDebug is read on every composition, so the entry appears only while the app config
            // reports debug.
            if (SubModuleConfigHolder.get().appInfo.isDebug) {
                // 调试模式下的隐藏入口
                Box(Modifier.size(30.dp).throttleClick(500) { ChannelInfo.INSTANCE.showSelectNetworkAddressDialog() })
            }
            VerticalSpacer(15)
        }
    }

    /**
     * super runs first, then the status bar is styled. The session user is then set to null, so
     * the login screen starts with no user held.
     */
    override fun dispatchCreate() {
        super.dispatchCreate()
        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()
        UserSession.user = null
        RequestLauncher.launch("进入登录页次数")
        // Enter triggers the same account login as the button, while the input is complete.
        addPendingData(KeyEventData(Key.Enter) {
            if (viewModel.isInputValid()) {
                viewModel.loginWithAccount(this@LoginActivity)
            }
        })
    }

    /**
     * 处理返回键按下：两秒内再次按下则退出应用
     */
    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        // For example, a press at 10000 shows the toast and records 10000. A second press at 11500
        // gives 1500, which is not above 2000, so everything closes. A press at 12500 instead
        // gives 2500, which shows the toast again and restarts the window.
        if (nowMillis() - lastBackPressTime > 2000L) {
            ToastUtils.showToast(LocalizedStrings.current.pressAgainToExit)
            lastBackPressTime = nowMillis()
        } else {
            // This closes through the activity stack as a whole rather than finishing only this
            // screen.
            ComposeActivityStack.finishAndClear()
        }
    }
}
