package com.lt.dygzs.common._work.setting

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.config.RequestCodeRegistry
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.i18n.LocalizedStrings2
import app.retry.ThrottleState
import app.state.ChannelState
import app.state.ConfigStore
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.logError
import com.lt.dygzs.common.utils.rememberBooleanState
import com.lt.dygzs.common.utils.showSelectItemDialog
import com.lt.dygzs.common.utils.showTipsDialog
import spacer.horizontalSpacer
import spacer.verticalSpacer
import time.Clock
import ui.compose.Switch
import ui.compose.Text14Alt
import ui.compose.Text14Weighted
import ui.compose.titleViewWithContent
import util.ModifierFactory

/**
 * 自定义设置界面：翻页方式、美式/英式音标显示与自动翻译开关。
 */
class CustomSettingA : BaseComposeActivity() {
    /**
     * The page-flip choice is stored as a boolean under this key and defaults to true. True means
     * vertical sliding, false means lateral sliding.
     */
    private var accentState by rememberBooleanState(RequestCodeRegistry.eighthKey, true)

    @Composable
    override fun ColumnScope.ComposeContent() {
        titleViewWithContent(title = LocalizedStrings2.personalizedSettings)
        20.verticalSpacer()

        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        val lastClickTime = remember { mutableStateOf(0L) }
        val context = this@CustomSettingA

        // 翻页方式
        Row(
            modifier = ModifierFactory.fillWidth().clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = {
                    // 500ms 内的重复点击忽略
                    val now = Clock.now()
                    if (now - 500 >= ThrottleState.getLastClickTime(lastClickTime)) {
                        // Failures from the dialog are logged. In debug builds they are rethrown
                        // so they surface; in release builds the click is swallowed and the time
                        // is still recorded.
                        try {
                            // Dialog index 0 is vertical and index 1 is lateral. The preselected
                            // index is derived from the stored boolean, and the choice is written
                            // back as index == 0, so the order of the list must match this
                            // mapping.
                            context.showSelectItemDialog(
                                LocalizedStrings2.pageFlipMethod,
                                listOf(LocalizedStrings2.verticalSliding, LocalizedStrings2.lateralSliding),
                                if (!getAccentMode(context)) 1 else 0
                            ) { index -> setAccentMode(context, index == 0) }
                        } catch (e: Throwable) {
                            e.logError()
                            if (SubModuleConfigHolder.get().config.isDebug) {
                                throw e
                            }
                        }
                        // The click time is recorded only after a click that passed the throttle.
                        // With the 500 ms window, a click at 1000 opens the dialog, clicks at 1200
                        // and 1499 are ignored, and a click at 1500 goes through.
                        ThrottleState.setLastClickTime(lastClickTime, now)
                    }
                }
            ).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            12.horizontalSpacer()
            Text14Weighted(text = LocalizedStrings2.pageFlipMethod, modifier = ModifierFactory.fillWidth().weight(1f))
            Text14Alt(text = if (accentState) LocalizedStrings2.verticalSliding else LocalizedStrings2.lateralSliding)
            12.horizontalSpacer()
        }
        24.verticalSpacer()

        // 音标
        Row(verticalAlignment = Alignment.CenterVertically) {
            12.horizontalSpacer()
            Text14Weighted(text = LocalizedStrings2.phoneticDisplay, modifier = ModifierFactory.fillWidth().weight(1f))
            Text14Alt(text = LocalizedStrings2.americanPhoneticAlphabet)
            12.horizontalSpacer()
            val mc = ChannelState
            // The American and British switches are set independently, so both can be on or both
            // off at the same time.
            Switch(checked = mc.showAmericanPhonetic, onCheckedChange = { api -> mc.showAmericanPhonetic = api })
            16.horizontalSpacer()
            Text14Alt(text = LocalizedStrings2.britishPhoneticAlphabet)
            12.horizontalSpacer()
            val mainGroup = ChannelState
            Switch(checked = mainGroup.showBritishPhonetic, onCheckedChange = { api -> mainGroup.showBritishPhonetic = api })
            20.horizontalSpacer()
        }
        24.verticalSpacer()

        // 自动翻译
        Row(verticalAlignment = Alignment.CenterVertically) {
            12.horizontalSpacer()
            Text14Weighted(text = LocalizedStrings2.autoTranslation, modifier = ModifierFactory.fillWidth().weight(1f))
            Switch(
                checked = ConfigStore.loading,
                onCheckedChange = { api -> onAutoTranslationChange(context, api) }
            )
            20.horizontalSpacer()
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        if (!UserSession.isLoggedIn()) {
            // Clears auto-translation when no user is logged in, so the switch never shows on for
            // a logged-out session even if it was stored as on earlier.
            ConfigStore.loading = false
        }
    }

    private companion object {
        fun setAccentMode(activity: CustomSettingA, newState: Boolean) {
            activity.accentState = newState
        }
        fun getAccentMode(activity: CustomSettingA): Boolean {
            return activity.accentState
        }
        fun onAutoTranslationChange(
            activity: CustomSettingA,
            enabled: Boolean
        ) {
            // Turning auto-translation on needs a logged-in session; otherwise a non-cancelable
            // tip is shown and the flag is left unchanged. Turning it off is always allowed,
            // logged in or not.
            if (enabled && !UserSession.isLoggedIn()) {
                activity.showTipsDialog(
                    content = LocalizedStrings2.vipRequiredMessage,
                    cancelable = false,
                    onConfirm = { }
                )
                return
            }
            ConfigStore.loading = enabled
        }
    }
}
