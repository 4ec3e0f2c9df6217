package com.lt.dygzs.common._work.setting

import coroutine.ActivityLaunch
import layout.Spacers
import theme.ThemeColors
import theme.ContentColors
import net.Requests
import tips.Toasts
import tips.InputDialogs
import kotlinx.coroutines.delay
import api.ApiClient
import strings.VipStrings
import com.lt.dygzs.common.base.activity.BaseComposeActivity
import ui.Buttons
import ui.Texts
import ui.Bars
import timer.Loops
import android.os.Bundle
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AccountCancellationA : BaseComposeActivity() {

    var text by mutableStateOf("")

    var countdown by mutableStateOf<Int?>(null)

    var canCancel by mutableStateOf(true)


    @Composable
    override fun ColumnScope.ComposeContent() {
        Bars.TitleBar(this@AccountCancellationA, VipStrings.accountCancellation())
        Spacers.VerticalSpacer(10)
        Texts.ContentText(text, Modifier.padding(horizontal = 20.dp).weight(1f))
        if (canCancel) {
            Buttons.AppButton(text = VipStrings.applyCancellation() + if (countdown != null && countdown != 0) {
                "($countdown)"
            } else {
                ""
            },
                onClick = { onCancelClick()
                },
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(40.dp),
                containerColor = ThemeColors.main(),
                enabled = countdown==0,
                contentColor = ContentColors.onMain())
        }
        Bars.NavigationBarSpace()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        ActivityLaunch.launch(this) {
            val cancelStatus = Requests.await(
                 ApiClient.service().user_getIsAccountCancellation()
            )
            // An account already under cancellation hides the button for good and shows the
            // server's notice instead of the countdown.
            if (cancelStatus) {
                canCancel = false
                text = Requests.await(
                     ApiClient.service().help_getAccountCancellationAlready()
                )
            } else {
                val res = Requests.await(
                     ApiClient.service().help_getAccountCancellationData()
                )
                // A null text is shown as empty.
                text = res.text?:""
                countdown = res.timeS
                // The first second elapses before the loop starts, so timeS is shown in full for
                // one second before the first decrement.
                delay(1000)
                // The lambda's return is read as the wait before the next tick: 1000 ms while
                // counting, 0 once countdown reaches 0 or is null, which ends the loop here. A
                // timeS of 3 shows "(3)", then "(2)", "(1)", and at 0 the button is enabled.
                Loops.loopWithDelay(this) {
                    // counts down by one each second while the value is positive
                    countdown?.takeIf { it > 0 }?.let {
                        countdown = it - 1
                        1000L
                    } ?: 0L
                }
            }
        }

    }
    private fun onCancelClick() {
        ActivityLaunch.launch(this) {
            var account = InputDialogs.showInput(
                this@AccountCancellationA, VipStrings.accountCancellation(),
                VipStrings.inputHint()
            )
            // Blank or whitespace-only input is rejected locally, and no request is sent.
            if (account.trim().isEmpty()) {
                Toasts.show(VipStrings.inputHint())
                return@launch
            }
            Requests.await(ApiClient.service().user_accountCancellation(account))
            Toasts.show(VipStrings.cancellationSuccess())
            // Hiding the button only after the request returns keeps it available if the request
            // throws.
            canCancel = false
            text = Requests.await(
                 ApiClient.service().help_getAccountCancellationAlready()
            )
        }
    }
}
