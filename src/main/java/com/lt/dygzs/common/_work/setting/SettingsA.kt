/*
 * Builds a settings screen as a scrollable list of rows, each wired through a throttled click
 * handler that opens another screen, shows a dialog, clears the cache or checks for updates. Two
 * pieces of Compose state drive the row hints. The cache-size text is filled in by a background
 * size count started in initContent and reset after clearing. The swipe-direction flag is seeded
 * from stored preferences and rewritten by the page-mode dialog. Navigation goes through a helper
 * that builds intents from the application context, and logout clears the session before switching
 * to the login screen.
 */
package com.lt.dygzs.common._work.setting

import account.UserSession
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.AppContext
import app.runOnMain
import cache.CacheFiles
import cache.clearAll
import com.lt.dygzs.common._work.user.LoginA
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import config.IcpConfig
import config.PrefsHolder
import ext.run
import java.io.File
import nav.IntentFlags
import popup.DialogHandle
import popup.dismiss
import res.VipStrings
import screen.isAlive
import screen.showLoading
import space.VerticalSpace
import theme.AppColors
import time.Clock
import util.AppInfo
import util.Dialogs
import util.FileUtils
import util.PrivacyDialogs
import util.SwipePrefs
import util.Toaster
import util.UpdateChecker
import util.launchBackground
import util.logError
import util.showComposeDialog
import util.showDialog
import widget.BodyText
import widget.BottomBarSpacer
import widget.SettingItem
import widget.TitleBar

/**
 * 设置 Compose Activity
 * 主内容为设置项列表。
 */
class SettingsA : BaseComposeActivity() {

    /**
     * Shown as the hint of the cache row. It starts at "0B" until the background count in
     * initContent finishes, and returns to "0B" after a clear.
     */
    var cacheSize by mutableStateOf("0B")
    /**
     * Seeded from the stored swipe preference, defaulting to true (vertical) when nothing is
     * stored. Keeping it in mutable state lets the page-mode row's hint recompose when the dialog
     * changes it.
     */
    private val verticalSwipe = mutableStateOf(SwipePrefs.read(PrefsHolder.get(), true))

    /**
     * Wraps the state so composable reads of this property are tracked. Writes only change the
     * in-memory state; the callers persist the preference themselves.
     */
    var isVerticalSwipe: Boolean
        get() = verticalSwipe.value
        set(value) { verticalSwipe.value = value }

    @Composable
    override fun ColumnScope.ComposeContent() {
        TitleBar(this@SettingsA, VipStrings.settingsTitle())
        val scrollState = rememberScrollState()
        // The weight(1f) makes this column take all space left after the title bar. That keeps the
        // ICP line and bottom spacer pinned below the scrolling list.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpace(9)
            SettingItem(title = VipStrings.feedback(),
                modifier = Modifier.throttledClickable {
                    launchActivity(FeedbackA::class.java)
                })
            SettingItem(title = VipStrings.privacy(),
                modifier = Modifier.throttledClickable {
                    PrivacyDialogs.show(this@SettingsA)
                })
            SettingItem(title = VipStrings.recommend(),
                modifier = Modifier.throttledClickable {
                    launchActivity(RecommendSettingA::class.java)
                })
            SettingItem(title = VipStrings.feedbackList(),
                modifier = Modifier.throttledClickable {
                    // This is the only row that adjusts its intent, adding the "isService" extra
                    // before the shared flags are applied.
                    launchActivity(FeedbackListA::class.java, configure = { markServiceIntent(it) })
                })
            SettingItem(title = VipStrings.about(),
                modifier = Modifier.throttledClickable {
                    launchActivity(AboutMeA::class.java)
                })
            SettingItem(title = VipStrings.accountCancellation(),
                modifier = Modifier.throttledClickable {
                    launchActivity(AccountCancellationA::class.java)
                })
            // The hint follows isVerticalSwipe, so picking an option in the dialog updates this
            // row immediately without re-reading preferences.
            SettingItem(
                title = "翻页方式",
                hint = if (isVerticalSwipe) "竖向滑动" else "横向滑动",
                modifier = Modifier.throttledClickable {
                    Dialogs.showComposeDialog(this@SettingsA) { dialog ->
                        PageModeDialogContent(dialog)
                    }
                }
            )
            SettingItem(title = VipStrings.share(),
                modifier = Modifier.throttledClickable {
                    launchActivity(ShareAppA::class.java)
                })
            SettingItem(title = VipStrings.cacheSize(), hint = cacheSize,
                modifier = Modifier.throttledClickable {
                    clearCache()
                })
            SettingItem(title = VipStrings.version(), hint = "v" + AppInfo.version(),
                modifier = Modifier.throttledClickable {
                    UpdateChecker.check(this@SettingsA, true)
                })
            VerticalSpace(20)
            BodyText(
                text = VipStrings.logout(),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .throttledClickable {
                        // Logout runs only from the dialog's confirm callback, so a tap alone
                        // never ends the session.
                        showDialog(message = VipStrings.logoutMessage()) { dialog ->
                            logout(dialog)
                        }
                    })
            VerticalSpace(12)
        }
        // This text sits outside the scrolling column. It is shown only when the config returns
        // exactly 0.
        if (IcpConfig.visibility() == 0) {
            BodyText(
                text = "豫ICP备2021030289号-2A",
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
        BottomBarSpacer()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // 后台统计缓存文件总大小，完成后回到主线程更新显示
        AppContext.get().appScope.launchBackground {
            // Missing paths are dropped before sizing. The sum is clamped so a negative total can
            // never be formatted. For example, sizes of 1024 and 2048 give 3072 bytes before
            // formatting.
            val total = CacheFiles.paths()
                .filter { File(it).exists() }
                .sumOf { FileUtils.sizeOf(it) }
                .coerceAtLeast(0)
            runOnMain {
                val text = FileUtils.formatSize(total)
                if (isAlive()) cacheSize = text
            }
        }
    }

    // ---- 工具方法 ----

    private fun markServiceIntent(intent: Intent) {
        intent.putExtra("isService", true)
    }

    /**
     * The intent is built from the application context. FLAG_ACTIVITY_NEW_TASK is added only when
     * that context is not an Activity, because starting an activity from a non-Activity context
     * requires it.
     */
    private fun launchActivity(cls: Class<*>, configure: (Intent) -> Unit = {}) {
        val context: Context = AppContext.get()
        val intent = Intent(context, cls)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        configure(intent)
        // The shared flags are added after configure, so every launch gets them whatever the
        // caller's lambda did.
        intent.addFlags(IntentFlags.get())
        context.startActivity(intent)
    }

    /**
     * The loading indicator is dismissed only inside the completion callback, and only while the
     * activity is alive. The hint is set to "0B" directly rather than recounting.
     */
    private fun clearCache() {
        showLoading()
        CacheFiles.clearAll {
            if (isAlive()) {
                dismissLoading()
                cacheSize = "0B"
                Toaster.show(VipStrings.cacheCleared())
            }
        }
    }

    /**
     * The logout request is issued with the current token before the session user is cleared, so
     * the token is read while still set. Finishing this screen removes settings from the back
     * stack behind the login screen.
     */
    private fun logout(dialog: DialogHandle) {
        AppContext.userInterface().user_logout(UserSession.token()).run()
        UserSession.setUser(null)
        startActivity(Intent(this, LoginA::class.java))
        finish()
    }

    @Composable
    private fun BoxScope.PageModeDialogContent(dialog: DialogHandle) {
        Column(
            modifier = Modifier
                .padding(horizontal = 40.dp)
                .fillMaxWidth()
                .background(AppColors.surface(), RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            VerticalSpace(15)
            Text(
                text = "翻页方式",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.text(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            VerticalSpace(20)
            BodyText(
                text = "竖向滑动",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .throttledClickable {
                        // The preference is saved before the state changes and the dialog closes,
                        // so the choice persists even if the screen is recreated right away.
                        SwipePrefs.save(PrefsHolder.get(), true)
                        isVerticalSwipe = true
                        dialog.dismiss()
                    })
            VerticalSpace(20)
            BodyText(
                text = "横向滑动",
                modifier = Modifier
                    .padding(start = 15.dp)
                    .throttledClickable {
                        // This mirrors the vertical option with false, giving horizontal swiping.
                        SwipePrefs.save(PrefsHolder.get(), false)
                        isVerticalSwipe = false
                        dialog.dismiss()
                    })
            VerticalSpace(15)
        }
    }
}

/**
 * 带 500ms 防重复点击的 clickable Modifier
 */
@Composable
private fun Modifier.throttledClickable(onClick: () -> Unit): Modifier {
    // The last-click time is kept per call site by remember, so each row throttles independently.
    // It starts at 0, so the first tap passes whenever the clock reads at least 500.
    var lastClickTime by remember { mutableStateOf(0L) }
    return this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = LocalIndication.current,
        enabled = true
    ) {
        val now = Clock.now()
        // A click is dropped if it comes within 500 ms of the last accepted one. With
        // lastClickTime 1000, a tap at 1300 gives 800 < 1000 and is ignored. A tap at 1600 gives
        // 1100 and runs.
        if (now - 500 < lastClickTime) return@clickable
        // Exceptions from the handler are logged and swallowed. In debug builds they are rethrown,
        // which skips the timestamp update below.
        try {
            onClick()
        } catch (e: Throwable) {
            e.logError()
            if (IcpConfig.isDebug()) throw e
        }
        lastClickTime = now
    }
}
