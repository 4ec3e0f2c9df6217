/*
 * Builds the user-settings screen as a column of a title bar, a head-image row and two info rows.
 * Tapping the head row picks and crops a square photo, uploads it, sends the returned id to the
 * head-setting API and writes the returned head into the stored account user. The head image is
 * drawn from UserProfile.head. The name and password rows each open their own activity.
 */
package com.lt.dygzs.common._work.user

import account.AccountConfig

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
import androidx.compose.ui.unit.dp

import app.api

import com.lt.dygzs.common.base.activity.BaseComposeActivity

import crop.CropRatio

import ext.launchRequest
import ext.showLoading

import photo.selectPhotoForRequestByPermissionsCameraAndSd

import profile.UserProfile

import resource.Images
import resource.Strings

import spacer.HorizontalSpacer

import util.await
import util.rememberPainter
import util.throttleClickable
import util.throttleClickableStartActivity
import util.uploadImage

import widget.InfoItem
import widget.ItemText
import widget.TitleBar

class SetUserInfoA: BaseComposeActivity() {

    @Composable
    override fun ColumnScope.ComposeContent() {
        TitleBar(this@SetUserInfoA, Strings.setUserInfoTitle)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttleClickable {
                    // Pick one photo, upload it and save the returned address as the user's head
                    selectPhotoForRequestByPermissionsCameraAndSd(1, true, CropRatio(1, 1), isCompress = false) {
                        // An empty selection returns here, so no loading indicator or request
                        // starts.
                        val pickPath = it.firstOrNull() ?: return@selectPhotoForRequestByPermissionsCameraAndSd
                        launchRequest {
                            showLoading()
                            // The finally block hides the loading indicator even when the upload
                            // or the API call throws; without it a failure would leave the
                            // indicator showing.
                            try {
                                val imageId = uploadImage(pickPath)
                                val headImage =
                                    api.user_setHead(imageId).await()
                                val user = AccountConfig.user
                                // copy replaces only head and keeps every other field; if no user
                                // is stored, null stays null and nothing is saved.
                                AccountConfig.user = user?.copy(head = headImage)
                            } finally {
                                dismissLoading()
                            }
                        }
                    }
                }
                .padding(16.dp)
        ) {
            ItemText(
                Strings.head,
                Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            )
            // An empty head string shows the bundled default image; any other value is loaded
            // through rememberPainter, which is given a placeholder image.
            Image(
                painter = if (UserProfile.head.isEmpty())
                    Images.defaultHead else
                        rememberPainter(UserProfile.head) { placeholder("default_head") },
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape),
                contentDescription = ""
            )
            HorizontalSpacer(12)
            Image(
                painter = Images.arrowRight,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(22.dp),
                contentDescription = ""
            )
        }
        // Shows the current name as the row value; a throttled tap opens SetUserNameA.
        InfoItem(
            Strings.userName,
            UserProfile.name,
            Modifier.throttleClickableStartActivity<SetUserNameA>()
        )
        // The hint string is shown in place of any password value; a tap opens ReSetPasswordA.
        InfoItem(
            Strings.password,
            Strings.passwordHint,
            Modifier.throttleClickableStartActivity<ReSetPasswordA>()
        )
    }

}
