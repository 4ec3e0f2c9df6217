/*
 * Defines the settings navigation entries: one standalone VIP entry and a list of four more. Each
 * entry pairs a composable icon lambda with a title lambda read from LocalizedStrings.current, and
 * gives either a class to jump to or an onClick. The difficulty entry has no jump target; its
 * onClick opens a dialog where either button reloads the word page through the view model before
 * dismissing.
 */
package app.studyview

import androidx.compose.runtime.Composable
import app.i18n.LocalizedStrings
import app.i18n.Painters
import com.lt.dygzs.common._work.setting.CustomSettingA as PhoneticSettingActivity
import app.share.SettingsA
import app.stack.ComposeActivityStack
import app.vip.VipA
import com.lt.dygzs.common.utils.showTipsDialog
import compose.dialog.DialogDismisser
import feedback.HelpScreen

// VIP 设置条目
private val settingItem = NavItem(
    iconFun = { painterVipSetting() },
    textFun = { getVipSettingTitle() },
    jumpTarget = VipA::class,
)

// 设置条目列表
private val settingItems = listOf(
    NavItem(iconFun = { painterHelpSetting() },
        textFun = { getSettingTitleD() },
        jumpTarget = HelpScreen::class),
    NavItem(iconFun = { painterCustomSetting() },
        textFun = { getSettingTitleA() },
        jumpTarget = PhoneticSettingActivity::class),
    NavItem(iconFun = { painterDifficultySetting() },
        textFun = { getSettingTitleB() },
        onClick = { onSettingClick(it) }),
    NavItem(iconFun = { painterToolbarSetting() },
        textFun = { getSettingTitleC() },
        jumpTarget = SettingsA::class),
)

/**
 * Both getters return instances created once at file load, so every caller shares the same NavItem
 * objects.
 */
fun getSettingItem() = settingItem
fun getSettingItems() = settingItems

@Composable
private fun painterVipSetting() = Painters.getSettingVip()

@Composable
private fun painterCustomSetting() = Painters.getSettingCustom()

@Composable
private fun painterHelpSetting() = Painters.getSettingHelp()

@Composable
private fun painterDifficultySetting() = Painters.getSettingDiff()

@Composable
private fun painterToolbarSetting() = Painters.getSettingSetting()

/**
 * Titles read LocalizedStrings.current on every call instead of caching a string, so textFun gives
 * the language that is current when it runs.
 */
private fun getVipSettingTitle() = LocalizedStrings.current.vipLabel

private fun getSettingTitleA() = LocalizedStrings.current.personalizedSettings

private fun getSettingTitleB() = LocalizedStrings.current.difficultyAdjustment

private fun getSettingTitleC() = LocalizedStrings.current.settingsText

private fun getSettingTitleD() = LocalizedStrings.current.helpTitle

/**
 * Receives the StudyViewModel passed to the difficulty entry's onClick and opens the difficulty
 * dialog for it.
 */
private fun onSettingClick(viewModel: StudyViewModel) {
    showSettingDialog(viewModel)
}

// 确认与取消分别以 20 和 -10 调用 loadWordsPage，完成后关闭弹窗
fun showSettingDialog(viewModel: StudyViewModel) {
    // If ComposeActivityStack has no activity, no dialog is shown; otherwise the top activity
    // hosts the dialog and the launchInScope coroutines.
    val activity = ComposeActivityStack.top() ?: return
    // Confirm ("increase difficulty") passes 20 and cancel ("reduce difficulty") passes -10. Each
    // dialog closes only after its loadWordsPage call finishes inside activity.launch.
    activity.showTipsDialog(
        content = LocalizedStrings.current.difficultyHint,
        title = LocalizedStrings.current.difficultyAdjustment,
        okText = LocalizedStrings.current.increaseDifficulty,
        cancelText = LocalizedStrings.current.reduceDifficulty,
        okListener = { dialog -> 
            activity.launchInScope { viewModel.loadWordsPage(20); DialogDismisser.dismissSafely(dialog) } 
        },
        cancelListener = { dialog -> 
            activity.launchInScope { viewModel.loadWordsPage(-10); DialogDismisser.dismissSafely(dialog) } 
        },
    )
}
