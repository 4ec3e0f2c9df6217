/*
 * Hosts the app's home screen: a Compose NavHost with four tabs (study, target, translate, me) and
 * a bottom bar to switch between them. All four screens share one activity-scoped MainVM. Each tab
 * switch also sets status bar icon color and whether the content reserves space under the status
 * bar. Lifecycle hooks pause the view model, refresh the logged-in user, and re-read
 * recommendation preferences on every resume. Back needs a second press within two seconds to
 * exit.
 */
package com.lt.english._work.home

import account.AccountStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.ExitHelper
import com.lt.english.R
import com.lt.english._work.setting.RecommendSettingA
import com.lt.english._work.user.LoginA
import com.lt.english.activity.LaunchActivity
import com.lt.english.base.BaseComposeActivity
import common.PersonalInfoVM
import ext.awaitData
import ext.onClickWithLastTime
import ext.px2dp
import ext.resString
import manager.ThemeManager
import manager.UserHolder
import network.apiService
import pages.MeF
import pages.StudyF
import pages.TargetCheckF
import pages.TranslateF
import theme.textColorMain
import util.ActivityHelper
import util.SpUtil
import util.StatusBarUtil
import util.showTipDialog
import util.showToast
import com.lt.english._work.home.MainVMFactory
import viewmodel.isTrue
import widget.StatusBarSpace

class MainActivity : BaseComposeActivity() {

    /**
     * Assigned only inside ContentCompose, so onBack and navigateToTab must not run before the
     * first composition, or this lateinit read throws.
     */
    private lateinit var nav: NavHostController

    private class TabItem(
        val textId: Int,

        @DrawableRes
        val iconId: Int,

        @DrawableRes
        val iconSelectId: Int,

        val nav: String,

        val isExtendStatusBar: Boolean = false,

        val statusBarIsWhite: Boolean = false,

        val composeFun: @Composable () -> Unit,
    )

    // 上次按返回键的时间
    private var lastBackPressTime: Long = 0

    //ViewModel
    private val viewModel: MainVM by lazy {
        // Lazy, so the model is created on first access, and bindOwner runs once, inside the
        // initializer, rather than on every read.
        ViewModelProvider(this, MainVMFactory(this)).get(MainVM::class.java).also { it.bindOwner(this) }
    }

    fun reloadData() {
        viewModel.reload()
    }

    /**
     * 底部导航数据
     */
    private val tabs = listOf(
        TabItem(
            textId = R.string.title_study,
            iconId = R.drawable.gradient_fragment_study_icon,
            iconSelectId = R.drawable.gradient_fragment_student_study_icon_on,
            nav = "study",
            composeFun = @Composable {
                // List order matters: the first tab ("study") is the NavHost start destination,
                // the tab onBack returns to, and the one tab whose selection skips
                // viewModel.pause().
                StudyF(viewModel)
            }
        ),
        TabItem(
            textId = R.string.title_target,
            iconId = R.drawable.gradient_fragment_target_check_icon,
            iconSelectId = R.drawable.gradient_fragment_target_check_icon_on,
            nav = "target",
            composeFun = @Composable {
                TargetCheckF(viewModel)
            }
        ),
        TabItem(
            textId = R.string.title_translate,
            iconId = R.drawable.gradient_fragment_translate_icon,
            iconSelectId = R.drawable.gradient_fragment_translate_icon_on,
            nav = "translate",
            composeFun = @Composable {
                TranslateF(viewModel)
            }
        ),
        TabItem(
            textId = R.string.title_me,
            iconId = R.drawable.gradient_fragment_me_icon,
            iconSelectId = R.drawable.gradient_fragment_me_icon_on,
            nav = "me",
            isExtendStatusBar = true,
            statusBarIsWhite = true,
            composeFun = @Composable {
                MeF(viewModel)
            }
        )
    )

    //设置是顶部留出状态栏还是全屏
    private val recommendState = mutableStateOf(false)

    @Composable
    private fun RowScope.BottomButton(
        tab: TabItem,
        currentRoute: String?,
        navController: NavHostController,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //图标
            Image(
                painter = painterResource(tab.run {
                    // A null route, before the first back stack entry exists, matches no tab, so
                    // every icon shows unselected.
                    if (currentRoute == nav) iconSelectId else iconId
                }),
                contentDescription = tab.textId.resString(),
                modifier = Modifier
                    .clip(RoundedCornerShape(100.dp))
                    .size(30.dp)
                    .onClickWithLastTime {
                        // The icon and the title both route through navigateToTab, so status bar
                        // handling stays the same whichever is tapped.
                        navigateToTab(tab, navController)
                    }
            )
            //Tab 标题
            Text(
                tab.run { textId.resString() },
                modifier = Modifier.onClickWithLastTime(hasRipple = false) {
                    navigateToTab(tab, navController)
                },
                color = textColorMain,
                fontSize = 11.sp,
            )
        }
    }

    //跳转至某一个界面
    private fun navigateToTab(tab: TabItem, navController: NavHostController) {
        // Only the "me" tab sets this true, which makes ContentCompose drop StatusBarSpace so that
        // page draws under the status bar with white icons.
        recommendState.value = tab.isExtendStatusBar
        if (tab.statusBarIsWhite) {
            StatusBarUtil.setWhite(this)
        } else {
            StatusBarUtil.setBlack(this)
        }
        // Switching to any tab but the first pauses the view model; returning to the first does
        // not resume it here.
        if (tab.nav != tabs.first().nav) {
            viewModel.pause()
        }
        // launchSingleTop plus popping the current route inclusively keeps a single tab entry on
        // the back stack, so tab switches never pile up and back is left to onBack.
        navController.navigate(tab.nav) {
            //设置为单例
            launchSingleTop = true
            //关闭当前页面
            popUpTo(navController.currentDestination?.route.orEmpty()) {
                inclusive = true
            }
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Every pause of the activity also pauses the shared view model, whichever tab is shown.
        viewModel.pause()
    }

    override fun shouldApplyStatusBar(): Boolean {
        // The status bar is handled here instead, through StatusBarUtil in initData and
        // navigateToTab and through StatusBarSpace in ContentCompose.
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ActivityHelper.init(this)
        if (ThemeManager.isDarkMode()) {
            StatusBarUtil.transparent(this)
            StatusBarUtil.setWhite(this)
            // Dark mode gets white status bar icons and a theme_color window background; light
            // mode gets only black icons.
            findViewById<View>(android.R.id.content).setBackgroundResource(R.color.theme_color)
        } else {
            StatusBarUtil.transparent(this)
            StatusBarUtil.setBlack(this)
        }
        // When logged in, the cached user is pushed to UserHolder at once, then the network result
        // overwrites both AccountStore and UserHolder. Otherwise LoginA is opened on top, and this
        // activity is not finished.
        if (AccountStore.loginState() == 1) {
            //如果已登录 则更新用户信息
            AccountStore.getUser()?.let { UserHolder.update(it) }
            launchScope {
                val retrofitResult = apiService().user_getUserInfo()
                    .awaitData()
                AccountStore.saveUser(retrofitResult)
                UserHolder.update(retrofitResult)
            }
        } else {
            startActivity(Intent(this, LoginA::class.java))
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Both flags default to true and are re-read on every resume, so changes made in
        // RecommendSettingA apply as soon as the user comes back.
        viewModel.recommendOption.value = SpUtil.getBoolean(PersonalInfoVM.recommendOptionKey, true)
        viewModel.personalRecommend.update(SpUtil.getBoolean(PersonalInfoVM.personalRecommendKey, true))

        //判断是否开启个性化
        if (!viewModel.personalRecommend.isTrue()) {
            // With personalization off, the view model is told first, then a dialog offers to open
            // RecommendSettingA.
            viewModel.onRecommendDisabled()
            showTipDialog(
                "需要开启个性化推荐才能进行个性化单词学习哦!",
                confirmText = "去开启",
                onConfirm = {
                    val context: Context = this@MainActivity
                    val intent = Intent(context, RecommendSettingA::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            )
        } else {
            // Fetches only when idle, logged in and holding fewer than two items. With one item it
            // fetches; with two it skips. The isLoading check stops repeated resumes from starting
            // overlapping requests.
            if (!viewModel.isLoading && viewModel.dataList.size < 2 && AccountStore.loginState() == 1) {
                viewModel.fetchRecommend()
            }
        }
        // Runs on every resume in either branch, so the view model always gets the latest flag.
        viewModel.updateRecommendEnabled(viewModel.personalRecommend.isTrue())
    }

    override fun onBack() {
        //判断是否在两秒内第二次点击返回按钮
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // 第一次按下
            //判断是否有选中其他的界面
            val firstTab = tabs.first()
            // A first press from a tab other than the first also navigates back to the first tab,
            // while still showing the exit toast.
            if (nav.currentBackStackEntry?.destination?.route != tabs.first().nav) {
                //跳转至第一个界面
                this.run { nav }.run {
                    this@MainActivity.navigateToTab(firstTab, this)
                }
            }
            showToast(getString(R.string.text_press_again_to_exit))
            // Timestamp of the first press. It starts at 0, so the first press ever always lands
            // here. Example: a press at 10000 ms, then another at 11500 ms, differs by 1500 ms,
            // which is at most 2000, so the app exits. A second press at 12500 ms (2500 ms) counts
            // as a new first press.
            lastBackPressTime = System.currentTimeMillis()
        } else {
            ExitHelper.exit(this)
        }
    }

    override fun handleNewIntent(intent: Intent?) {
        super.handleNewIntent(intent)
        // Extras are checked in order appExit, reCreate, reCreate2, and only the first true one
        // acts.
        if (intent?.getBooleanExtra("appExit", false) == true) {
            finish()
        } else if (intent?.getBooleanExtra("reCreate", false) == true) {
            recreate()
        } else if (intent?.getBooleanExtra("reCreate2", false) == true) {
            // reCreate2 finishes this activity and starts LaunchActivity fresh, unlike reCreate,
            // which rebuilds this same instance.
            val launchIntent = Intent(this, LaunchActivity::class.java)
            finish()
            startActivity(launchIntent)
        }
    }

    /**
     * rememberNavController returns the same controller across recompositions, so reassigning nav
     * here keeps it stable. currentRoute is observed state, so the bottom bar recomposes after
     * each navigation.
     */
    @Composable
    override fun ColumnScope.ContentCompose() {
        //创建navController
        nav = rememberNavController()

        //获取当前界面的routeName
        val navBackStackEntry by nav.currentBackStackEntryAsState()
        val currentRoute = navBackStackEntry?.destination?.route

        // The status bar height is read in pixels and converted to dp for the spacer.
        if (!recommendState.value) {
            //仅当不展示沉浸式时手动添加状态栏的高度
            StatusBarSpace(
                StatusBarUtil.getHeight().px2dp().toInt()
            )
        }

        //页面区域
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Each tab's route is registered as one destination that draws that tab's composable.
            NavHost(
                navController = nav,
                startDestination = tabs.first().nav,
                modifier = Modifier.fillMaxSize(),
            ) {
                //目标图
                tabs.forEach { tab ->
                    composable(tab.nav) {
                        tab.composeFun()
                    }
                }
            }
        }
        // The divider separates the page area, which takes all remaining height, from the 48.5 dp
        // bottom bar.
        Divider()
        //底部导航
        Row(
            modifier = Modifier.height(48.5.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each button takes weight 1f, so the four tabs split the bar width equally.
            tabs.forEach { tab ->
                BottomButton(
                    tab = tab,
                    currentRoute = currentRoute,
                    navController = nav
                )
            }
        }
    }
}
