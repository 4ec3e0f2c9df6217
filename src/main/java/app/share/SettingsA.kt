/*
 * Renders a settings screen as a scrolling list of rows that open other screens or the privacy
 * agreement, clear the cache, check for updates and sign out, and every click goes through
 * throttledClick with a timestamp kept per row. On creation, a background coroutine adds up the
 * byte sizes of the files in the cache directories and posts the formatted total to the main
 * thread as cacheSize, which the clear-cache row shows. Clearing the cache sets that value back to
 * "0B". Both updates are applied only while isActive() is true.
 */
package app.share

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.config.isAndroid
import app.i18n.LocalizedStrings
import app.net.ApiClient
import app.retry.RequestRetry
import app.retry.jump as launchActivity
import app.stack.CacheManager as CacheDirectories
import app.stack.clearCache
import account.LoginActivity
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ActionGuard
import com.lt.dygzs.common.utils.BrowserHelper
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.SizeFormatter
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.UpdateChecker
import com.lt.dygzs.common.utils.showTipsDialog
import feedback.AboutMeActivity
import feedback.FeedbackActivity
import feedback.AccountCancellationA
import feedback.FeedbackListActivity
import feedback.RecommendSettingActivity
import java.io.File
import cache.LocalCache
import ui.compose.HeightSpacer as spacer
import ui.compose.Text14Weighted
import ui.compose.BottomStatusBar
import ui.compose.SettingsItem as settingsItem
import ui.compose.TitleView
import app.core.ModifierFactory
import app.core.ThreadRunner
import app.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsA : BaseComposeActivity() {

    /**
     * Compose state, so assigning it recomposes the clear-cache row; it reads "0B" until the scan
     * started in dispatchCreate finishes.
     */
    var cacheSize: String by mutableStateOf("0B")

    // Runs the action only when at least throttleTime ms have passed since the last handled click
    private fun throttledClick(throttleTime: Int, lastClick: MutableState<Long>, action: () -> Unit) {
        val now = Clock.now()
        // Example with throttleTime 500 and the last handled click at 1000: a click at 1400 gives
        // 900, which is below 1000, so it is ignored; a click at 1500 gives 1000 and runs.
        if (now - throttleTime >= lastClick.value) {
            ActionGuard.runCatching(action)
            // The timestamp is updated only when the action ran, so ignored clicks do not push the
            // window further out.
            lastClick.value = now
        }
    }

    @Composable
    override fun ColumnScope.renderContent() {
        val strings = LocalizedStrings.current

        TitleView(strings.settingsText)

        // weight(1f) gives the scrolling list the height left over, which keeps the footer text
        // and BottomStatusBar below it at the bottom of the screen.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            spacer(9)

            // Each row remembers its own last-click time across recompositions, so a throttled
            // click on one row never blocks a click on another.
            val lastClick1 = remember { mutableStateOf(0L) }
            settingsItem(strings.feedbackText, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick1) { launchActivity(FeedbackActivity::class) }
            })

            val lastClick2 = remember { mutableStateOf(0L) }
            settingsItem(strings.privacyPolicyLabel, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick2) { BrowserHelper.openPrivacyAgreement() }
            })

            val lastClick3 = remember { mutableStateOf(0L) }
            settingsItem(strings.personalizedRecommendationsLabel, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick3) { launchActivity(RecommendSettingActivity::class) }
            })

            val lastClick4 = remember { mutableStateOf(0L) }
            settingsItem(strings.serviceHeaderText, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick4) {
                    // The builder block adds an isService extra set to true for the screen being
                    // opened.
                    launchActivity(FeedbackListActivity::class) { put("isService", true) }
                }
            })

            val lastClick5 = remember { mutableStateOf(0L) }
            settingsItem(strings.aboutUsLabel, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick5) { launchActivity(AboutMeActivity::class) }
            })

            val lastClick6 = remember { mutableStateOf(0L) }
            settingsItem(strings.cancelAccountLabel, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick6) { launchActivity(AccountCancellationA::class) }
            })

            val lastClick7 = remember { mutableStateOf(0L) }
            settingsItem(strings.shareAppTitle, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick7) { launchActivity(ShareAppActivity::class) }
            })

            val lastClick8 = remember { mutableStateOf(0L) }
            settingsItem(strings.clearCacheLabel, cacheSize, modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick8) {
                    // The local cache is flushed before its directories are deleted. It is reset
                    // in the completion callback, after the files are gone.
                    LocalCache.flush()
                    // The completion callback checks isActive() before touching UI state, so the
                    // label and toast are skipped if the screen is no longer active when deletion
                    // finishes.
                    CacheDirectories.clearCache {
                        LocalCache.reset()
                        if (isActive()) {
                            cacheSize = "0B"
                            ToastUtils.showToast(LocalizedStrings.current.clearCacheSuccessMessage)
                        }
                    }
                }
            })

            val lastClick9 = remember { mutableStateOf(0L) }
            // The value column shows the app version with a "v" prefix, and tapping the row calls
            // the update check with this activity and a true flag.
            settingsItem(strings.versionNumberLabel, "v${DeviceUtils.getAppVersion()}", modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                LocalIndication.current
            ) {
                throttledClick(500, lastClick9) { UpdateChecker.checkForUpdate(this@SettingsA, true) }
            })

            spacer(20)

            val lastClick10 = remember { mutableStateOf(0L) }
            Text14Weighted(strings.signOutAndLogInLabel, Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    LocalIndication.current
                ) {
                    throttledClick(500, lastClick10) {
                        // Signing out needs the dialog's confirmation first, and nothing happens
                        // if it is dismissed.
                        showTipsDialog(content = LocalizedStrings.current.logoutConfirmationMessage,
                            okListener = {
                                RequestRetry.retryCall(ApiClient.api.checkUsername(UserSession.user?.token.orEmpty()), 1)
                                UserSession.user = null
                                launchActivity(LoginActivity::class)
                                exitWithAnimation()
                            })
                    }
                })

            spacer(12)
        }

        // Shown only when the sub-module config reports isAndroid, and placed outside the
        // scrolling column so it stays in view.
        if (SubModuleConfigHolder.getConfig().subModuleConfig.isAndroid) {
            Text14Weighted("豫ICP备2021030289号-2A",
                Modifier
                    .align(Alignment.CenterHorizontally))
        }

        BottomStatusBar()
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        val directories = CacheDirectories

        // Runs on the IO dispatcher because walking directory trees blocks and would stall the
        // main thread.
        ModifierFactory.instance().scope().launch(Dispatchers.IO) {
            var totalSize = 0L
            val paths = directories.paths()
            for (path in paths) {
                // Paths that do not exist add nothing to the total instead of failing the walk.
                if (File(path).exists()) {
                    // walkTopDown visits nested folders too, and only regular files are counted,
                    // so two files of 1000 and 24 bytes anywhere below a path add 1024.
                    totalSize += File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }
                }
            }
            // A negative total is clamped to zero before it is formatted.
            if (totalSize < 0) totalSize = 0L
            // Formatting and the state write happen on the main thread, and isActive() stops the
            // result being written after the screen has gone.
            ThreadRunner.runOnMain {
                val formattedSize = SizeFormatter.format(totalSize)
                if (isActive()) {
                    cacheSize = formattedSize
                }
            }
        }
    }
}
