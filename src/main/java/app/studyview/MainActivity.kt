/*
 * Runs the home screen as five bottom tabs that share one StudyViewModel. Each TabBean pairs its
 * label and icon lambdas with the ActiveView it shows. renderContent draws the selected tab's view
 * above a row of buttons. Every tab change goes through switchTab, which sets the status bar icon
 * style, pauses study, moves the `current` index and logs the tab. dispatchCreate sends logged-out
 * users to login and refreshes the stored user. dispatchStart rereads the recommend preference and
 * then either warns or loads words. A first back press returns to the first tab, and a second one
 * within two seconds closes every activity.
 */
package app.studyview

import account.LoginActivity
import active.ActiveView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.theme.contentTextColor as tabTextColor
import app.config.RequestCodeRegistry
import app.config.UserSession
import app.i18n.LocalizedStrings
import app.i18n.Painters
import app.net.ApiClient
import app.retry.RequestRetry
import app.retry.jump
import app.retry.throttleClick as clickableNoRepeat
import app.stack.ComposeActivityStack
import app.state.UserState
import app.time.Clock.now as nowMillis
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.PreferenceStore
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.StatusBarUtil
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.UpdateChecker
import com.lt.dygzs.common.utils.showTipsDialog
import feedback.RecommendSettingActivity
import ui.compose.Line

class MainActivity : BaseComposeActivity() {
    /**
     * Zero until the first back press; finishOrRun measures the gap between presses from it.
     */
    private var lastBackPressTime = 0L
    /**
     * The study, target, translate and me tabs share this instance, and the me tab also gets it
     * wrapped in VipAdRewarder.
     */
    private val viewModel = StudyViewModel()

    // The index of the tab shown
    private var current by mutableIntStateOf(0)

    /**
     * The order matters. Index 0, the study tab, is shown at start, is where back presses return,
     * and is the only destination that doesn't pause study. Each view is built once here, so a
     * view object outlives tab switches.
     */
    val tabs = listOf<TabBean>(
        TabBean(
            getTextFun = { LocalizedStrings.current.studyLabel },
            getIconFun = { Painters.getStudy() },
            getIconSelectFun = { Painters.getStudySelect() },
            nav = "study",
            view = StudyView2(viewModel, this),
        ),
        TabBean(
            getTextFun = { LocalizedStrings.current.reviewLabel },
            getIconFun = { Painters.getReview() },
            getIconSelectFun = { Painters.getReviewSelect() },
            nav = "review",
            requiresLogin = true,
            hideNavBar = true,
            view = ReviewView(this),
        ),
        TabBean(
            getTextFun = { LocalizedStrings.current.targetLabel },
            getIconFun = { Painters.getTarget() },
            getIconSelectFun = { Painters.getTargetSelect() },
            nav = "target",
            view = TargetView(viewModel, this),
        ),
        TabBean(
            getTextFun = { LocalizedStrings.current.translateLabel },
            getIconFun = { Painters.getTranslate() },
            getIconSelectFun = { Painters.getTranslateSelect() },
            nav = "translate",
            view = TranslateView(viewModel, this),
        ),
        TabBean(
            getTextFun = { LocalizedStrings.current.meLabel },
            getIconFun = { Painters.getMe() },
            getIconSelectFun = { Painters.getMeSelect() },
            nav = "me",
            requiresLogin = true,
            hideNavBar = true,
            view = MeView(VipAdRewarder(viewModel), viewModel, this),
        ),
    )

    /**
     * Text and icons are lambdas, so they are resolved at draw time. nav is the key compared
     * against the route to choose the selected icon.
     */
    class TabBean(
        val getTextFun: () -> String,
        val getIconFun: @Composable () -> Painter,
        val getIconSelectFun: @Composable () -> Painter,
        val nav: String,
        val requiresLogin: Boolean = false,
        val hideNavBar: Boolean = false,
        val view: ActiveView,
    )

    fun refreshHome() = viewModel.refreshWords()

    override fun disableBackOnHandle() = true

    override fun dispatchStop() {
        super.dispatchStop()
        // Study is paused whenever the activity stops, whichever tab is shown.
        viewModel.pauseStudy()
    }

    override fun dispatchStart() {
        super.dispatchStart()
        //检查设置是否开启个性化推荐
        viewModel.recommendEnabled.value = PreferenceStore.getBoolean(RequestCodeRegistry.INSTANCE.tenthKey, true)
        if (!viewModel.recommendEnabled.value) {
            viewModel.onRecommendDisabled()
            // The dialog's cancel button carries the turn-on label and opens the recommend
            // settings, while the ok button only dismisses.
            showTipsDialog(
                LocalizedStrings.current.recommendOffMessage,
                cancelText = LocalizedStrings.current.turnOnLabel, isCancelable = true, cancelListener = {
                    it.dismiss()
                    jump(RecommendSettingActivity::class)
                },
                okListener = { it.dismiss() },
            )
        } else {
            // Words load only when no load is running, fewer than two words are held and a user is
            // logged in. This keeps returns to the screen from starting duplicate loads.
            if (!viewModel.isLoading() && viewModel.wordList.size < 2 && UserSession.isLoggedIn()) {
                viewModel.loadWords()
            }
        }
        // Runs in both branches, so the view model always gets the value just read.
        viewModel.applyRecommend(viewModel.recommendEnabled.value)
        UserState.refreshGreeting()
    }

    @Composable
    override fun ColumnScope.renderContent() {
        // The selected tab's nav string; each button compares its own nav with it to pick the
        // selected or plain icon.
        val route = tabs[current].nav
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Keying on the index makes Compose drop the previous tab's composition when the index
            // changes, so the new tab's view is composed fresh.
            key(current) {
                com.lt.dygzs.common.base.active.ActiveView(tabs[current].view, Modifier.fillMaxSize())
            }
        }
        Line()
        Row(
            Modifier
                .navigationBarsPadding()
                .height(48.5f.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each button takes weight 1, so the five tabs split the row's width equally.
            tabs.forEach {
                BottomButton(it, route)
            }
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        StatusBarUtil.setTransparentStatusBar()
        StatusBarUtil.applyDarkStatusBarIcons()
        if (UserSession.isLoggedIn()) {
            UserSession.user?.also {
                // The cached user is pushed to UserState first, so the UI has data before the
                // network request returns.
                UserState.updateUser(it)
            }
            // The refreshed user replaces the stored one only if the request succeeds.
            launchInScope {
                val user = RequestRetry.requestData(ApiClient.api.getUserInfo())
                UserSession.user = user
                UserState.updateUser(user)
            }
        } else {
            // Logged-out users are sent to the login screen without this activity being finished
            // here.
            jump(LoginActivity::class)
        }
        RequestLauncher.launch("首页启动次数")
        UpdateChecker.checkForUpdate(this)
    }

    @Composable
    private fun RowScope.BottomButton(
        tabBean: TabBean,
        route: String?,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = if (route == tabBean.nav) tabBean.getIconSelectFun() else tabBean.getIconFun(),
                contentDescription = tabBean.getTextFun(),
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .size(30.dp)
                    .clickableNoRepeat(500) {
                        // The icon and the label each switch the tab, and each is throttled to 500
                        // ms against repeated taps.
                        switchTab(tabBean)
                    },
            )
            Text(
                text = tabBean.getTextFun(),
                fontSize = 11.sp,
                color = tabTextColor,
                modifier = Modifier.clickableNoRepeat(500) {
                    switchTab(tabBean)
                },
            )
        }
    }

    fun switchTab(tabBean: TabBean) {
        // Tabs that hide the nav bar get light status bar icons; the rest get dark icons.
        if (tabBean.hideNavBar) {
            StatusBarUtil.applyLightStatusBarIcons()
        } else {
            StatusBarUtil.applyDarkStatusBarIcons()
        }
        // Study is paused whenever the destination isn't the first tab, even when moving between
        // two other tabs.
        if (tabBean.nav != tabs.first().nav) {
            viewModel.pauseStudy()
        }
        // TabBean isn't a data class, so indexOf matches by identity and tabBean must be one of
        // the instances in tabs.
        current = tabs.indexOf(tabBean)
        // For example, switching to the translate tab logs "tab3".
        RequestLauncher.launch("tab${tabs.indexOf(tabBean)}")
    }

    // The first press returns to the first tab and shows a hint; a second press within two seconds exits
    override fun finishOrRun(onBackOrFinish: () -> Unit) {
        // If the last press was at t, a press at t+1500 falls through and exits, while one at
        // t+2500 shows the hint again and resets the time.
        if (nowMillis() - lastBackPressTime > 2_000L) {
            val tabBean = tabs.first()
            // This is an identity comparison, so the tab is switched, and its status bar style
            // set, only when another tab is showing.
            if (tabs[current] != tabBean) {
                switchTab(tabBean)
            }
            ToastUtils.showToast(LocalizedStrings.current.pressAgainToExit)
            lastBackPressTime = nowMillis()
            return
        }
        // A second press closes every activity in ComposeActivityStack rather than invoking
        // onBackOrFinish.
        ComposeActivityStack.finishAndClear()
    }
}
