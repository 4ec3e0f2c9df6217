/*
 * Shows an account-cancellation screen with a body text and an apply button that unlocks only
 * after a server-given countdown. When the screen is created, a first request returns a boolean.
 * If it is true, the button is hidden and the body text is loaded. If it is false, a second
 * request supplies the text and the countdown start. Tapping the enabled button asks for a reason
 * in a dialog, sends it, then hides the button and reloads the text as in the true case.
 */
package feedback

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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import app.compose.theme.getOnPrimaryColor
import app.compose.theme.getPrimaryColor
import app.i18n.LocalizedStrings
import app.net.ApiClient
import app.retry.RequestRetry
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.awaitShowInputDialog
import kotlinx.coroutines.delay
import ui.compose.HeightSpacer
import ui.compose.Text14Muted
import ui.compose.TextButton
import ui.compose.TitleView

class AccountCancellationA : BaseComposeActivity() {

    /**
     * Body text; it is set either by the status path in dispatchCreate or after a successful
     * submission.
     */
    var text by mutableStateOf("")

    /**
     * Stays null until loaded, and the button is enabled only when this is exactly 0, so the null
     * state keeps it disabled.
     */
    var countdown by mutableStateOf<Int?>(null)

    /**
     * Once set to false the button is removed for the rest of the screen's life; nothing sets it
     * back to true.
     */
    var canCancel by mutableStateOf(true)


    @Composable
    override fun ColumnScope.renderContent() {
        TitleView(LocalizedStrings.current.cancelAccountLabel)
        HeightSpacer(10)
        // The weight lets the text take the spare height, pushing the button to the bottom.
        Text14Muted(text, Modifier.padding(horizontal = 20.dp).weight(1f))
        if (canCancel) {
            // With countdown 5 the label gets "(5)" appended; null or 0 add nothing.
            TextButton(text = LocalizedStrings.current.applyCancellation + if (countdown != null && countdown != 0) {
                "($countdown)"
            } else {
                ""
            },
                onClick = { onCancelClick()
                },
                modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth().height(40.dp),
                backgroundColor = getPrimaryColor(),
                enabled = countdown==0,
                contentColor = getOnPrimaryColor())
        }
        Spacer(Modifier.navigationBarsPadding())
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        launchInScope {
            // The boolean result alone picks which branch runs below.
            val cancelStatus = RequestRetry.requestData(
                 ApiClient.api.getBlockedUsers()
            )
            if (cancelStatus) {
                canCancel = false
                text = RequestRetry.requestData(
                     ApiClient.api.getHome()
                )
            } else {
                val res = RequestRetry.requestData(
                     ApiClient.api.getHomeBanner()
                )
                // A null text becomes empty rather than failing.
                text = res.text?:""
                countdown = res.timeS
                // This first wait lets the starting value stay visible for a full second before
                // the loop's first decrement.
                delay(1000)
                // Each tick waits 1000 ms while counting, and the loop ends once countdown reaches
                // 0 or is null. A timeS of 3 shows "(3)", then "(2)", "(1)", and at 0 the button
                // is enabled.
                while (true) {
                    // counts down by one each second while the value is positive
                    val wait = countdown?.takeIf { it > 0 }?.let {
                        countdown = it - 1
                        1000L
                    } ?: 0L
                    if (wait == 0L) break
                    delay(wait)
                }
            }
        }

    }
    private fun onCancelClick() {
        launchInScope {
            var account = awaitShowInputDialog(
                this@AccountCancellationA, LocalizedStrings.current.cancelAccountLabel,
                LocalizedStrings.current.cancellationReasonHint
            )
            // Input that is blank after trimming only shows the hint as a toast, and nothing is
            // sent.
            if (account.trim().isEmpty()) {
                ToastUtils.showToast(LocalizedStrings.current.cancellationReasonHint)
                return@launchInScope
            }
            // The success toast and the state change below run only after this call returns.
            RequestRetry.requestData(ApiClient.api.changeNickname(account))
            ToastUtils.showToast(LocalizedStrings.current.cancellationSuccess)
            canCancel = false
            text = RequestRetry.requestData(
                 ApiClient.api.getHome()
            )
        }
    }
}
