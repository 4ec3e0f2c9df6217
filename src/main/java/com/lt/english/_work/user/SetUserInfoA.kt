/*
 * Shows the personal-info screen with an avatar row, a username entry and a password entry.
 * Tapping the avatar row picks one photo, uploads it, binds the returned file id as the avatar,
 * and writes the resulting URL into both UserConfig and UserStore. The row's image reads
 * UserConfig.avatar. The other two entries only open SetUserNameA and ReSetPasswordA.
 */
package com.lt.english._work.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberImagePainter
import com.lt.english.R
import com.lt.english.base.BaseComposeActivity
import config.UserConfig
import crop.CropRatio
import net.api
import photo.selectPhotoForRequestByPermissionsCameraAndSd
import space.HorizontalSpace
import store.UserStore
import util.awaitData
import util.clickableNoRepeat
import util.clickableToActivity
import util.uploadFile
import widget.BaseTopBackCompose
import widget.InfoItem
import widget.ItemTitle
import widget.ResIcon

class SetUserInfoA : BaseComposeActivity() {
    @Composable
    override fun ColumnScope.ContentCompose() {
        BaseTopBackCompose("个人信息")
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableNoRepeat {
                    // Requests a single uncompressed photo cropped to a 1:1 ratio. The callback
                    // gets a list of paths and uses only the first, so an empty list ends the
                    // handler without any request.
                    selectPhotoForRequestByPermissionsCameraAndSd(1, true, CropRatio(1, 1), isCompress = false) {
                        val filePath = it.firstOrNull() ?: return@selectPhotoForRequestByPermissionsCameraAndSd
                        launchScope {
                            showLoading()
                            // The loading indicator is dismissed in finally, so it also goes away
                            // when the reply is not numeric or when the upload or head request
                            // throws.
                            try {
                                // The upload answers with a file id, which is then bound as the avatar
                                val fileId = uploadFile(filePath).toIntOrNull() ?: return@launchScope
                                val avatarUrl = api.user_setHead(fileId).awaitData()
                                UserConfig.avatar = avatarUrl
                                // The user is copied only if present. When UserStore.user is null
                                // it stays null, while UserConfig still gets the new URL.
                                UserStore.user = UserStore.user?.copy(avatar = avatarUrl)
                            } finally {
                                dismissLoading()
                            }
                        }
                    }
                }
                .padding(16.dp)
        ) {
            ItemTitle("头像", Modifier.weight(1f).align(Alignment.CenterVertically))
            // An empty avatar uses the bundled default drawable instead of loading a blank URL. A
            // non-empty one loads remotely, with that drawable as the placeholder.
            val painter = if (UserConfig.avatar.isEmpty()) {
                painterResource(R.drawable.icon_default_avatar)
            } else {
                rememberImagePainter(UserConfig.avatar) {
                    placeholder(R.drawable.icon_default_avatar)
                }
            }
            Image(
                painter = painter,
                contentDescription = "",
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
            )
            HorizontalSpace(12)
            ResIcon(R.drawable.icon_right_arrow, Modifier.align(Alignment.CenterVertically))
        }
        val userName = UserConfig.name

        InfoItem("用户名", userName, Modifier.clickableToActivity<SetUserNameA>())
        InfoItem("密码", "已设置", Modifier.clickableToActivity<ReSetPasswordA>())
    }
}
