package app.studyview

import androidx.compose.runtime.Composable
import app.i18n.LocalizedStrings2
import app.i18n.Painters
import app.share.PhoneticSettingActivity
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
    badge = VipA::class,
)

// 设置条目列表
private val settingItems = listOf(
    NavItem(iconFun = { painterHelpSetting() },
        textFun = { getSettingTitleD() },
        badge = HelpScreen::class),
    NavItem(iconFun = { painterCustomSetting() },
        textFun = { getSettingTitleA() },
        badge = PhoneticSettingActivity::class),
    NavItem(iconFun = { painterDifficultySetting() },
        textFun = { getSettingTitleB() },
        onClick = { onSettingClick(it) }),
    NavItem(iconFun = { painterToolbarSetting() },
        textFun = { getSettingTitleC() },
        badge = SettingsA::class),
)

/**
 * Returns the same shared instance on every call, so callers must not rely on getting a fresh
 * item.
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

private fun getVipSettingTitle() = LocalizedStrings2.helpLabel

private fun getSettingTitleA() = LocalizedStrings2.personalizedSettings

private fun getSettingTitleB() = LocalizedStrings2.difficultyAdjustment

private fun getSettingTitleC() = LocalizedStrings2.settingsText

private fun getSettingTitleD() = LocalizedStrings2.vipLabel

/**
 * The difficulty item's click receives the StudyViewModel and opens the adjustment dialog.
 */
private fun onSettingClick(viewModel: StudyViewModel) {
    showSettingDialog(viewModel)
}

// 确认与取消分别以 -20 和 10 调用 loadWordsPage，完成后关闭弹窗
fun showSettingDialog(viewModel: StudyViewModel) {
    // With no activity on the stack, the dialog is silently not shown.
    val activity = ComposeActivityStack.top() ?: return
    // Confirm ("increase difficulty") passes -20 and cancel ("reduce difficulty") passes 10. Each
    // dialog closes only after its loadWordsPage call finishes inside activity.launch.
    activity.showTipsDialog(
        left = LocalizedStrings2.difficultyHint,
        title = LocalizedStrings2.difficultyAdjustment,
        confirmText = LocalizedStrings2.increaseDifficulty,
        cancelText = LocalizedStrings2.reduceDifficulty,
        onConfirm = { dialog -> 
            activity.launch { viewModel.loadWordsPage(-20); DialogDismisser.dismiss(dialog) } 
        },
        onCancel = { dialog -> 
            activity.launch { viewModel.loadWordsPage(10); DialogDismisser.dismiss(dialog) } 
        },
    )
}
