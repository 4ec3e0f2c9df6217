/*
 * Renders the personal-information settings screen as a column of four tappable rows: avatar,
 * nickname, account settings and account association. Tapping the avatar row asks for gallery
 * access and takes one image cropped 1:1. The image is uploaded, and the returned file id is sent
 * to the API. The resulting avatar value is written to UserSession and then to UserState. The
 * other three rows open further activities through jump. Every row's click handler is wrapped in
 * the same timestamp check and error handling.
 */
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
import com.lt.dygzs.common.utils.warnThrowable

import ui.compose.Text14Weighted
import ui.compose.SettingsItem as settingsItem
import ui.compose.TitleView

import app.crop.AspectRatio

import app.config.SubModuleConfigHolder
import app.state.UserState

import active.hideLoading
import active.showLoading

import app.net.ApiClient

import app.audio.requestGalleryPermission

import app.i18n.LocalizedStrings
import app.i18n.Painters

import app.config.UserSession

import ui.compose.WidthSpacer as HorizontalSpacer

import app.time.Clock.currentTimeMillis

import app.retry.jump
import app.retry.rememberPainter
import app.retry.requestData
import app.retry.uploadFile

/**
 * 设置用户信息Activity
 */
class SetUserInfoActivity : BaseComposeActivity() {

    /**
     * Draws the rows in order inside the base activity's column, after a title bar.
     */
    @Composable
    override fun ColumnScope.renderContent() {
        val strings = LocalizedStrings.current
        TitleView(strings.personalInformationLabel)

        // Each row ignores clicks that come within 500 ms of the last handled one
        val avatarInteraction = remember { MutableInteractionSource() }
        val avatarIndication = LocalIndication.current
        // remember keeps the last handled click time across recompositions. It starts at 0, so the
        // first tap passes the check.
        val avatarLastClick = remember { mutableStateOf(0L) }
        Row(
            Modifier.fillMaxWidth()
                .clickable(avatarInteraction, avatarIndication) {
                    val now = currentTimeMillis()
                    // For example, with a last click at 10,000 ms, a tap at 10,300 gives 9,800 and
                    // is dropped, while a tap at 10,500 gives 10,000 and is handled.
                    if (now - 500 >= avatarLastClick.value) {
                        try {
                            // The callback gets a list of picked paths. Only the first is used,
                            // and an empty list ends the flow before any loading indicator or
                            // upload.
                            requestGalleryPermission(1, true, AspectRatio(1, 1)) { paths ->
                                val path = paths.firstOrNull() ?: return@requestGalleryPermission
                                // The upload and the API request run in a coroutine started by
                                // launchInScope, not inside the click handler itself.
                                launchInScope {
                                    showLoading()
                                    // The finally block hides the loading indicator whether the
                                    // upload or request succeeds or throws.
                                    try {
                                        val fileId = uploadFile(path)
                                        // The id returned by uploadFile is the argument to this
                                        // call, and the unwrapped response becomes the new avatar
                                        // value.
                                        val avatar = ApiClient.api.getUserPosts(fileId).requestData()
                                        // The session user only gets the avatar value the server
                                        // returned, and only if a user is already present. If the
                                        // user is null it stays null.
                                        UserSession.user = UserSession.user?.copy(headUrl = avatar)
                                        // UserState gets the session user after the copy, so both
                                        // hold the same object; this is null when no user was
                                        // present.
                                        UserState.updateUser(UserSession.user)
                                    } finally {
                                        hideLoading()
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Failures raised by the permission request call are logged through
                            // warnThrowable. They are rethrown only when the app config marks a
                            // debug build.
                            warnThrowable(e)
                            if (SubModuleConfigHolder.config.appInfo.isDebug) {
                                throw e
                            }
                        }
                        // The timestamp is stored even after a caught failure, so a failed tap
                        // also starts the 500 ms window.
                        avatarLastClick.value = now
                    }
                }
                .padding(16.dp)
        ) {
            Text14Weighted(
                strings.avatarLabel,
                Modifier.weight(1f).align(Alignment.CenterVertically)
            )
            // An empty avatar URL shows the default head directly. Any other URL is loaded through
            // rememberPainter, with the default head passed as its fallback.
            val painter: Painter = if (UserState.getAvatarUrl().isEmpty()) {
                Painters.getDefaultHead()
            } else {
                rememberPainter(UserState.getAvatarUrl(), Painters.getDefaultHead())
            }
            Image(
                painter,
                "",
                Modifier.size(50.dp).clip(CircleShape)
            )
            // Adds 12 units of space between the round avatar and the trailing arrow.
            HorizontalSpacer(12)
            Image(
                Painters.getArrowRight(),
                "",
                Modifier.align(Alignment.CenterVertically).size(22.dp)
            )
        }

        val nicknameTitle = strings.userNameLabel
        // The display name is read from UserState during composition and shown as the row's value.
        val nicknameValue = UserState.getDisplayName()
        val nicknameInteraction = remember { MutableInteractionSource() }
        val nicknameIndication = LocalIndication.current
        val nicknameLastClick = remember { mutableStateOf(0L) }
        settingsItem(
            nicknameTitle,
            nicknameValue,
            modifier = Modifier.clickable(nicknameInteraction, nicknameIndication) {
                val now = currentTimeMillis()
                if (now - 500 >= nicknameLastClick.value) {
                    try {
                        // Opens SetUserNameActivity with an empty configuration block. A failure
                        // is handled the same way as in the avatar row.
                        jump(SetUserNameActivity::class) {}
                    } catch (e: Throwable) {
                        warnThrowable(e)
                        if (SubModuleConfigHolder.config.appInfo.isDebug) {
                            throw e
                        }
                    }
                    nicknameLastClick.value = now
                }
            }
        )

        val accountTitle = strings.accountSettingsLabel
        // This row shows a fixed hint string as its value rather than any user data.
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
                        // Opens ResetPasswordActivity, using the same click-time check and error
                        // handling as the rows above.
                        jump(ResetPasswordActivity::class) {}
                    } catch (e: Throwable) {
                        warnThrowable(e)
                        if (SubModuleConfigHolder.config.appInfo.isDebug) {
                            throw e
                        }
                    }
                    accountLastClick.value = now
                }
            }
        )

        val otherTitle = strings.accountAssociationTitle
        val otherInteraction = remember { MutableInteractionSource() }
        val otherIndication = LocalIndication.current
        val otherLastClick = remember { mutableStateOf(0L) }
        // Only a title is passed here, so this row shows no value text.
        settingsItem(
            otherTitle,
            modifier = Modifier.clickable(otherInteraction, otherIndication) {
                val now = currentTimeMillis()
                if (now - 500 >= otherLastClick.value) {
                    try {
                        // Opens AccountAssociationA with an empty configuration block.
                        jump(AccountAssociationA::class) {}
                    } catch (e: Throwable) {
                        warnThrowable(e)
                        if (SubModuleConfigHolder.config.appInfo.isDebug) {
                            throw e
                        }
                    }
                    // Records the handled tap so that further taps on this row within 500 ms are
                    // ignored.
                    otherLastClick.value = now
                }
            }
        )
    }
}
