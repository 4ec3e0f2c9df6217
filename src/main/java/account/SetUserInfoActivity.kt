package account

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.logError

import components.Text14Weighted
import components.settingsItem
import components.titleViewWithContent

import crop.AspectRatio

import app.config.SubModuleConfigHolder
import app.state.UserState

import loading.Loading

import network.ApiClient

import picker.pickImage

import res.Localization
import app.i18n.Painters

import app.config.UserSession

import spacing.HorizontalSpacer

import time.currentTimeMillis

import util.await
import util.jump
import util.previewable
import util.rememberUrlPainter
import util.uploadFile

/**
 * 设置用户信息Activity
 */
class SetUserInfoActivity : BaseComposeActivity() {

    /**
     * This screen shows the avatar, nickname, account settings and other settings rows. Each row
     * keeps its own last-click time, so a quick tap on one row does not block a different row.
     */
    @Composable
    override fun ColumnScope.renderContent() {
        val strings = Localization.strings
        titleViewWithContent(strings.personalInformationLabel)

        // Each row ignores clicks that come within 500 ms of the last handled one
        val avatarInteraction = remember { MutableInteractionSource() }
        val avatarIndication = LocalIndication.current
        val avatarLastClick = remember { mutableStateOf(0L) }
        Row(
            Modifier.fillMaxWidth()
                .clickable(avatarInteraction, avatarIndication) {
                    val now = currentTimeMillis()
                    // Comparing now - 500 against the last handled time lets the first click
                    // through, since the stored time starts at 0. With a last click at 10,000 ms,
                    // a click at 10,400 is ignored and one at 10,500 is handled.
                    if (now - 500 >= avatarLastClick.value) {
                        try {
                            // This asks for a single image cropped to a 1:1 ratio, with
                            // compression turned off. If the picker returns no path, for example
                            // when the user cancels, nothing is uploaded.
                            pickImage(1, true, AspectRatio(1, 1), compress = false) { paths ->
                                val path = paths.firstOrNull() ?: return@pickImage
                                // The upload and the avatar update run in a coroutine so the click
                                // handler returns at once.
                                launch {
                                    Loading.show()
                                    try {
                                        val fileId = uploadFile(path)
                                        val avatar = ApiClient.api.updateAvatar(fileId).await()
                                        // The cached user only gets the avatar value the server
                                        // returned, and only if a user is already present. If the
                                        // user is null it stays null.
                                        UserState.user = UserState.user?.copy(avatar = avatar)
                                    } finally {
                                        Loading.dismiss()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            e.logError()
                            if (SubModuleConfigHolder.config.appConfig.isDebug) {
                                throw e
                            }
                        }
                        // The time is stored even when the picker call threw, so a failed attempt
                        // still starts the 500 ms quiet window.
                        avatarLastClick.value = now
                    }
                }
                .padding(16.dp)
        ) {
            Text14Weighted(
                strings.avatarLabel,
                Modifier.weight(1f).align(Alignment.CenterVertically)
            )
            // When there is no avatar URL, the bundled default is drawn directly and no URL load
            // is started. The default also serves as the placeholder while a URL loads.
            val painter: Painter = if (UserSession.avatar.isEmpty()) {
                Painters.defaultAvatar()
            } else {
                rememberUrlPainter(UserSession.avatar, Painters.defaultAvatar())
            }
            Image(
                painter,
                "",
                Modifier.size(50.dp).clip(CircleShape).previewable()
            )
            HorizontalSpacer(12)
            Image(
                Painters.arrowRight(),
                "",
                Modifier.align(Alignment.CenterVertically).size(22.dp)
            )
        }

        val nicknameTitle = strings.nicknameLabel
        val nicknameValue = UserSession.nickname
        val nicknameInteraction = remember { MutableInteractionSource() }
        val nicknameIndication = LocalIndication.current
        val nicknameLastClick = remember { mutableStateOf(0L) }
        settingsItem(
            nicknameTitle,
            nicknameValue,
            modifier = Modifier.clickable(nicknameInteraction, nicknameIndication) {
                val now = currentTimeMillis()
                // This uses the same 500 ms debounce as the avatar row. It stops a double tap from
                // opening two nickname screens.
                if (now - 500 >= nicknameLastClick.value) {
                    try {
                        jump(SetNicknameActivity::class) {}
                    } catch (e: Throwable) {
                        e.logError()
                        if (SubModuleConfigHolder.config.appConfig.isDebug) {
                            throw e
                        }
                    }
                    nicknameLastClick.value = now
                }
            }
        )

        val accountTitle = strings.accountSettingsLabel
        val accountValue = strings.accountSettingsHint
        val accountInteraction = remember { MutableInteractionSource() }
        val accountIndication = LocalIndication.current
        val accountLastClick = remember { mutableStateOf(0L) }
        settingsItem(
            accountTitle,
            accountValue,
            modifier = Modifier.clickable(accountInteraction, accountIndication) {
                val now = currentTimeMillis()
                if (now - 500 >= accountLastClick.value) {
                    try {
                        jump(AccountSettingsActivity::class) {}
                    } catch (e: Throwable) {
                        e.logError()
                        if (SubModuleConfigHolder.config.appConfig.isDebug) {
                            throw e
                        }
                    }
                    accountLastClick.value = now
                }
            }
        )

        val otherTitle = strings.otherSettingsLabel
        val otherInteraction = remember { MutableInteractionSource() }
        val otherIndication = LocalIndication.current
        val otherLastClick = remember { mutableStateOf(0L) }
        settingsItem(
            otherTitle,
            modifier = Modifier.clickable(otherInteraction, otherIndication) {
                val now = currentTimeMillis()
                if (now - 500 >= otherLastClick.value) {
                    try {
                        jump(OtherSettingsActivity::class) {}
                    } catch (e: Throwable) {
                        e.logError()
                        if (SubModuleConfigHolder.config.appConfig.isDebug) {
                            throw e
                        }
                    }
                    otherLastClick.value = now
                }
            }
        )
    }
}
