/*
 * Builds a settings screen with three rows: a tappable page-flip row that opens a two-item
 * selection dialog, two phonetic switches backed by ChannelState, and an auto-translation switch
 * backed by ConfigStore.isLoading. The page-flip choice lives in accentState, which the companion
 * helpers read and write, so the dialog's preselected index and its callback go through the same
 * property. Auto-translation is gated on UserState.isVip() both when the switch is turned on and
 * when the screen is created, where a non-VIP user's flag is cleared.
 */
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
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import app.config.SubModuleConfigHolder
import app.i18n.LocalizedStrings
import app.state.ChannelState
import app.state.ConfigStore
import app.state.UserState
import app.time.Clock
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.rememberBooleanState
import com.lt.dygzs.common.utils.showSelectItemDialog
import com.lt.dygzs.common.utils.showTipsDialog
import com.lt.dygzs.common.utils.warnThrowable
import ui.compose.HeightSpacer
import ui.compose.MSwitch
import ui.compose.Text14Alt
import ui.compose.Text14Weighted
import ui.compose.TitleView
import ui.compose.WidthSpacer

/**
 * 自定义设置界面：翻页方式、美式/英式音标显示与自动翻译开关。
 */
class CustomSettingA : BaseComposeActivity() {
    /**
     * True means vertical sliding and false means lateral sliding; it is read through
     * rememberBooleanState under pageFlipKey() within getScope(), with true passed as the second
     * argument.
     */
    private var accentState by with(getScope()) { rememberBooleanState(SubModuleConfigHolder.config.keys().pageFlipKey(), true) }

    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(LocalizedStrings.current.personalizedSettings)
        HeightSpacer(20)

        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        // Time of the last accepted click, starting at 0; it is remembered across recompositions
        // so the debounce below survives redraws.
        val lastClickTime = remember { mutableStateOf(0L) }
        val context = this@CustomSettingA

        // 翻页方式
        Row(
            modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = {
                    // 500ms 内的重复点击忽略
                    val now = Clock.now()
                    if (now - 500 >= lastClickTime.value) {
                        // Reached only when at least 500 ms have passed. With the last accepted
                        // click at 1000, a click at 1400 gives 900 < 1000 and is dropped, while a
                        // click at 1500 gives 1000 >= 1000 and passes.
                        try {
                            // Item 0 is vertical and item 1 is lateral, so the preselected index
                            // is 0 when accentState is true; choosing index 0 stores true and
                            // index 1 stores false.
                            showSelectItemDialog(
                                context,
                                LocalizedStrings.current.pageFlipMethod,
                                listOf(LocalizedStrings.current.verticalSliding, LocalizedStrings.current.lateralSliding),
                                if (!getAccentMode(context)) 1 else 0
                            ) { index -> setAccentMode(context, index == 0) }
                        } catch (e: Throwable) {
                            warnThrowable(e)
                            // Errors are logged and swallowed in release builds but rethrown in
                            // debug builds, in which case lastClickTime is not updated.
                            if (SubModuleConfigHolder.get().appInfo.isDebug) {
                                throw e
                            }
                        }
                        // This is set after the dialog attempt, so a click that failed and was
                        // swallowed still starts a new 500 ms window.
                        lastClickTime.value = now
                    }
                }
            ).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WidthSpacer(12)
            Text14Weighted(text = LocalizedStrings.current.pageFlipMethod, modifier = Modifier.fillMaxWidth().weight(1f))
            // Shows the current page-flip choice from accentState, using the same labels as the
            // dialog items.
            Text14Alt(text = if (accentState) LocalizedStrings.current.verticalSliding else LocalizedStrings.current.lateralSliding)
            WidthSpacer(12)
        }
        HeightSpacer(24)

        // 音标
        Row(verticalAlignment = Alignment.CenterVertically) {
            WidthSpacer(12)
            Text14Weighted(text = LocalizedStrings.current.phoneticDisplay, modifier = Modifier.fillMaxWidth().weight(1f))
            Text14Alt(text = LocalizedStrings.current.americanPhonetic)
            WidthSpacer(12)
            val mc = ChannelState
            // The two switches are independent: each reads and writes its own ChannelState flag,
            // so both can be on at once.
            MSwitch(checked = mc.isVibrationEnabled(), onCheckedChange = { api -> mc.setVibrationEnabled(api) })
            WidthSpacer(16)
            Text14Alt(text = LocalizedStrings.current.britishPhonetic)
            WidthSpacer(12)
            val mainGroup = ChannelState
            MSwitch(checked = mainGroup.isSoundEnabled(), onCheckedChange = { api -> mainGroup.setSoundEnabled(api) })
            WidthSpacer(20)
        }
        HeightSpacer(24)

        // 自动翻译
        Row(verticalAlignment = Alignment.CenterVertically) {
            WidthSpacer(12)
            Text14Weighted(text = LocalizedStrings.current.autoTranslation, modifier = Modifier.fillMaxWidth().weight(1f))
            // The checked state comes straight from ConfigStore.isLoading, so a change rejected by
            // the VIP check leaves the switch showing the stored value.
            MSwitch(
                checked = ConfigStore.isLoading,
                onCheckedChange = { api -> onAutoTranslationChange(context, api) }
            )
            WidthSpacer(20)
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        if (!UserState.isVip()) {
            // Clears auto-translation without VIP, so the switch never shows on for a user without
            // it even if it was stored as on earlier.
            ConfigStore.setLoading(false)
        }
    }

    private companion object {
        /**
         * These helpers take the activity explicitly because, as companion members, they have no
         * instance of their own through which to reach accentState.
         */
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
            // Turning auto-translation on needs VIP; otherwise a non-cancelable tip is shown and
            // the flag is left unchanged. Turning it off is always allowed.
            if (enabled && !UserState.isVip()) {
                activity.showTipsDialog(
                    content = LocalizedStrings.current.vipRequiredMessage,
                    isCancelable = false,
                    okListener = { it.dismiss() }
                )
                return
            }
            ConfigStore.setLoading(enabled)
        }
    }
}
