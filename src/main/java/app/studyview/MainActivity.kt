package com.lt.dygzs.common._work.home

import account.UserManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.AppManager
import app.exitApp
import com.lt.dygzs.common._work.setting.RecommendSettingA
import com.lt.dygzs.common._work.user.LoginA
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import coroutine.launchSafe
import core.ThemeConfig
import core.UserTracker
import ext.awaitResult
import ext.clickableNoRepeat
import network.api
import page.MePage
import page.ReviewPage
import page.StudyPage
import page.TargetPage
import page.TranslatePage
import resource.Images
import resource.Strings
import setting.PrefKeys
import systembar.StatusBarSpacer
import systembar.navigationBarPadding
import theme.tabTextColor
import theme.tabTextSize
import time.nowMillis
import util.ActivitySetup
import util.AppRestarter
import util.EventTracker
import util.Prefs
import util.StatusBarUtil
import util.showTipDialog
import util.showToast

class MainActivity : BaseComposeActivity() {
    private var lastBackPressTime = 0L
    private val viewModel by lazyViewModel<MainViewModel>()

    lateinit var nav: NavHostController

    val tabs = listOf<TabBean>(
        TabBean(
            getTextFun = { Strings.study() },
            getIconFun = { Images.study() },
            getIconSelectFun = { Images.studySelected() },
            nav = "study",
            composeFun = { StudyPage(viewModel) },
        ),
        TabBean(
            getTextFun = { Strings.review() },
            getIconFun = { Images.review() },
            getIconSelectFun = { Images.reviewSelected() },
            nav = "review",
            requiresLogin = true,
            hideNavBar = true,
            composeFun = { ReviewPage() },
        ),
        TabBean(
            getTextFun = { Strings.target() },
            getIconFun = { Images.target() },
            getIconSelectFun = { Images.targetSelected() },
            nav = "target",
            composeFun = { TargetPage(viewModel) },
        ),
        TabBean(
            getTextFun = { Strings.translate() },
            getIconFun = { Images.translate() },
            getIconSelectFun = { Images.translateSelected() },
            nav = "translate",
            composeFun = { TranslatePage(viewModel) },
        ),
        TabBean(
            getTextFun = { Strings.me() },
            getIconFun = { Images.me() },
            getIconSelectFun = { Images.meSelected() },
            nav = "me",
            requiresLogin = true,
            hideNavBar = true,
            composeFun = { MePage(viewModel) },
        ),
    )

    class TabBean(
        val getTextFun: () -> String,
        val getIconFun: @Composable () -> Painter,
        val getIconSelectFun: @Composable () -> Painter,
        val nav: String,
        val requiresLogin: Boolean = false,
        val hideNavBar: Boolean = false,
        val composeFun: @Composable () -> Unit,
    )

    private var bottomBarVisible by mutableStateOf(false)

    fun refreshWords() = viewModel.refreshWords()

    override fun isSwipeBackEnabled() = false

    override fun onPause2() {
        super.onPause2()
        viewModel.pauseStudy()
    }

    override fun onResume2() {
        super.onResume2()
        //检查设置是否开启个性化推荐
        viewModel.settingEnabled.value = Prefs.getBoolean(PrefKeys.settingKey(), true)
        viewModel.recommendEnabled.value = Prefs.getBoolean(PrefKeys.recommendKey(), true)
        // With personalised recommendation off, no words are loaded; the dialog's cancel action
        // opens the recommendation settings screen.
        if (!viewModel.recommendEnabled.value) {
            viewModel.onRecommendDisabled()
            showTipDialog(
                "需要开启个性化推荐才能进行个性化单词学习哦!",
                right = "去开启", cancelable = true, cancelClick = {
                    val intent = Intent(this, RecommendSettingA::class.java)
                    if (this !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent)
                },
            )
        } else {
            // Words are loaded only when none are loading, fewer than two remain and the login
            // state is 1; a loaded list of two or more is kept as is.
            if (!viewModel.isLoading() && viewModel.wordList.size < 2 && UserManager.loginState() == 1) {
                viewModel.loadWords()
            }
        }
        // Runs on every resume with the value just read from Prefs, whether the dialog was shown
        // or not.
        viewModel.applyRecommend(viewModel.recommendEnabled.value)
        UserTracker.refresh()
    }

    @Composable
    override fun ColumnScope.ComposeContent() {
        // The controller is remembered across recompositions; nav is lateinit, so switchTab and
        // onBackPressed2 rely on this having run first.
        nav = rememberNavController()
        val backStackEntry by nav.currentBackStackEntryAsState()
        val route = backStackEntry?.destination?.route
        // bottomBarVisible starts false, so the spacer is shown until a requiresLogin tab is
        // selected.
        if (!bottomBarVisible) {
            StatusBarSpacer()
        }
        Box(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .let { if (ThemeConfig.isDarkMode()) it.background(Color.Black) else it },
            contentAlignment = Alignment.TopStart
        ) {
            NavHost(
                navController = nav,
                startDestination = tabs.first().nav,
                modifier = Modifier.fillMaxSize(),
            ) {
                tabs.forEach { tab ->
                    composable(tab.nav) {
                        tab.composeFun()
                    }
                }
            }
        }
        Divider()
        Row(
            Modifier
                .navigationBarPadding()
                .height(48.5f.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            tabs.forEach {
                BottomButton(it, route, nav)
            }
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        ActivitySetup.setup(this)
        StatusBarUtil.setTransparent(this)
        if (!ThemeConfig.isDarkMode()) {
            StatusBarUtil.setDarkIcons(this)
        } else {
            StatusBarUtil.setLightIcons(this)
        }
        // A login state of 1 means a stored user is applied at once and then refreshed from the
        // server; any other state opens the login screen on top of this one.
        if (UserManager.loginState() == 1) {
            UserManager.currentUser()?.also {
                UserTracker.setUser(it)
            }
            // launchSafe is handed this activity, and the refreshed user replaces the stored one
            // only if the request succeeds.
            launchSafe(this) {
                val userInfo = api().user_getUserInfo()
                val user = awaitResult(userInfo)
                UserManager.saveUser(user)
                UserTracker.setUser(user)
            }
        } else {
            startActivity(Intent(this, LoginA::class.java))
        }
        EventTracker.onEvent("首页启动次数")
    }

    @Composable
    private fun RowScope.BottomButton(
        tabBean: TabBean,
        route: String?,
        nav: NavHostController,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The selected icon is used only when the current route equals this tab's nav string.
            Image(
                painter = if (route == tabBean.nav) tabBean.getIconSelectFun() else tabBean.getIconFun(),
                contentDescription = tabBean.getTextFun(),
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .size(30.dp)
                    .clickableNoRepeat(500) {
                        switchTab(tabBean, nav)
                    },
            )
            Text(
                text = tabBean.getTextFun(),
                fontSize = tabTextSize,
                color = tabTextColor,
                modifier = Modifier.clickableNoRepeat(500, indication = null) {
                    switchTab(tabBean, nav)
                },
            )
        }
    }

    fun switchTab(tabBean: TabBean, nav: NavHostController) {
        // Tabs marked requiresLogin draw their own top area, so the status bar spacer in
        // ComposeContent is dropped while they are shown.
        bottomBarVisible = tabBean.requiresLogin
        // Tabs that hide the nav bar, and dark mode, get light status bar icons; the rest get dark
        // icons.
        if (tabBean.hideNavBar || ThemeConfig.isDarkMode()) {
            StatusBarUtil.setLightIcons(this)
        } else {
            StatusBarUtil.setDarkIcons(this)
        }
        // Study progress is paused whenever any tab other than the first (study) tab is selected.
        if (tabBean.nav != tabs.first().nav) {
            viewModel.pauseStudy()
        }
        nav.navigate(tabBean.nav) {
            // Re-selecting the tab already shown reuses its entry instead of stacking a duplicate.
            launchSingleTop = true
            // Pops the current destination itself (inclusive), so the back stack never holds more
            // than one tab and back presses reach onBackPressed2 instead of stepping through tab
            // history.
            popUpTo(nav.currentDestination?.route ?: "") {
                inclusive = true
            }
        }
        // The event name carries the tab's position in tabs, e.g. "tab2" for the target tab, so
        // reordering tabs changes the reported names.
        EventTracker.onEvent("tab${tabs.indexOf(tabBean)}")
    }

    // The first press returns to the first tab and shows a hint; a second press within two seconds exits
    override fun onBackPressed2() {
        // The window is measured from the last hint press; lastBackPressTime starts at 0, so the
        // first press always takes this branch.
        if (nowMillis() - lastBackPressTime > 2_000L) {
            val tabBean = tabs.first()
            // Only navigate when not already on the first tab, so a back press there just shows
            // the hint without rebuilding the page.
            if (nav.currentBackStackEntry?.destination?.route != tabBean.nav) {
                switchTab(tabBean, nav)
            }
            showToast(Strings.exitHint())
            lastBackPressTime = nowMillis()
            return
        }
        AppManager.exitApp(this)
    }

    override fun onNewIntent2(intent: Intent?) {
        super.onNewIntent2(intent)
        // The extras are checked in order: appExit, then reCreate, then reCreate2; only the first
        // one set to true is acted on.
        if (intent?.getBooleanExtra("appExit", false) == true) {
            finish()
        } else if (intent?.getBooleanExtra("reCreate", false) == true) {
            recreate()
        } else if (intent?.getBooleanExtra("reCreate2", false) == true) {
            AppRestarter.restart(this)
        }
    }
}
