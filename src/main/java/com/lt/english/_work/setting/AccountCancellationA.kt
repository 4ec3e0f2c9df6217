/*
 * Runs the account-cancellation screen, where a user requests deletion of their account after a
 * countdown. On init the server is asked whether a request already exists. If one does, the button
 * is hidden and the confirmation text is shown. Otherwise the explanation text and a countdown in
 * seconds are loaded, and a loop ticks the countdown down. The button unlocks only at zero, and
 * submitting a reason then switches the screen to the confirmation state.
 */
package com.lt.english._work.setting

import android.os.Bundle
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import api.apiService
import com.lt.english.base.BaseComposeActivity
import ext.await
import ext.rememberDebounceClick
import kotlinx.coroutines.delay
import layout.VerticalSpace
import theme.ButtonTextColor
import theme.MainColor
import utils.launchLoop
import utils.showInputDialog
import utils.showToast
import widget.ContentText
import widget.TopBar

class AccountCancellationA : BaseComposeActivity() {

    /**
     * Body text; it starts as the explanation and is replaced by the confirmation text once a
     * request exists.
     */
    var message by mutableStateOf("")

    /**
     * Stays null until the server data arrives, so the button stays disabled while loading.
     */
    var countdown by mutableStateOf<Int?>(null)

    /**
     * When false, the button is removed rather than just disabled.
     */
    var canCancel by mutableStateOf(true)

    @Composable
    override fun ColumnScope.ContentCompose() {
        TopBar("注销账户")
        VerticalSpace(10)
        ContentText(message, Modifier
            .padding(horizontal = 20.dp)
            .weight(1f))
        if (canCancel) {
            val it = countdown
            Button(
                onClick = rememberDebounceClick(::accountCancellation),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                enabled = it != null && it == 0,
                shape = RoundedCornerShape(20.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MainColor)
            ) {
                Text(
                    text = "申请注销账户" + if (countdown != 0 && countdown != null) "($countdown)" else "",
                    color = ButtonTextColor,
                    fontSize = 18.sp
                )
            }
        }
        VerticalSpace(20)
    }

    private fun accountCancellation() {
        launchAction {
            val inputStr = showInputDialog(this@AccountCancellationA, "注销账户", "请输入想注销账户的原因")
            // A whitespace-only reason is rejected with a toast, and no request is sent.
            if (inputStr.trim().isEmpty()) {
                showToast("请输入想注销账户的原因")
                return@launchAction
            }
            apiService.user_accountCancellation(inputStr).await()
            showToast("申请注销账户成功")
            // Hides the button before the confirmation text is fetched, so a second request cannot
            // be made meanwhile.
            canCancel = false
            message = apiService.help_getAccountCancellationAlready().await()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        launchOnInit {
            if (apiService.user_getIsAccountCancellation().await()) {
                canCancel = false
                message = apiService.help_getAccountCancellationAlready().await()
            } else {
                val bean = apiService.help_getAccountCancellationData().await()
                message = bean.text ?: ""
                // If timeS is null, countdown stays null, the loop below ends on its first pass,
                // and the button never enables.
                countdown = bean.timeS
                delay(1000L)
                // Counts down once per second; returning 0 ends the loop
                launchLoop {
                    // Null is treated as 0, which returns 0L.
                    val count = countdown ?: 0
                    if (count > 0) {
                        countdown = count - 1
                        1000L
                    } else {
                        0L
                    }
                }
            }
        }
    }
}
