/*
 * Backs a VIP purchase screen with Compose state for the package list, the chosen index and the
 * membership-end text, and runs the payment flow. On creation, two coroutines run side by side.
 * One fills vipItems from ApiClient.api.logout() and preselects the optimal package. The other
 * refreshes the user. After a successful payment the order is polled, then the user is fetched
 * again so the end text updates. updateVipEndText reads UserSession.user, so fetchUserInfo stores
 * the user before calling it.
 */
package app.vip

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import app.config.AppConfig.storageKeys as StorageKeys
import app.config.UserSession
import app.i18n.LocalizedStrings.Companion.current as LocalizedStrings
import app.marker.GoogleVipInfo
import app.marker.VipPayFailed
import app.marker.VipPaySuccess
import app.marker.VipUtil
import app.retry.RequestRetry
import app.retry.formatOrDefault
import app.state.UserState
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.User
import com.lt.dygzs.common.model.VipDataBean
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.awaitShowReadVipAgreementDialog
import com.lt.dygzs.common.utils.rememberBooleanState
import kotlinx.coroutines.delay
import app.net.ApiClient
import viewmodel.BaseViewModel

class VipPayViewModel : BaseViewModel() {
    var vipEndText by mutableStateOf("")
    val vipItems = mutableStateListOf<VipDataBean>()
    var selectedIndex by mutableStateOf(0)
    val highlightColor = Color(0xFFECB862)
    /**
     * Boolean state created in the view model scope and keyed by the agreement-read storage key.
     * While it is false, startPay first awaits the agreement dialog and then sets it true.
     */
    var paying by with(scope) { rememberBooleanState(StorageKeys.vipAgreementRead) }

    init {
        updateVipEndText()
        launchMain {
            vipItems += RequestRetry.requestData(ApiClient.api.logout())
            // indexOfFirst gives -1 when no item has isOptimal == 1, so selectedIndex stays 0.
            val index = vipItems.indexOfFirst { it.isOptimal == 1 }
            if (index >= 0) selectedIndex = index
        }
        launchMain {
            fetchUserInfo()
        }
    }

    private fun updateVipEndText() {
        val end = UserSession.user?.vipEndTime
        // The validity text is shown only when an end time exists and the user is VIP; otherwise
        // the specials text is used.
        vipEndText = if (end != null && UserState.isVip()) {
            // vipEndTime is encoded as yyyyMMdd
            val end1 = end / 10000
            // For 12345678 this splits into 1234, 56 and 78.
            val end2 = end / 100 % 100
            val end3 = end % 100
            LocalizedStrings.vipValidityText.formatOrDefault(end1, end2, end3)
        } else {
            LocalizedStrings.vipSpecialsText
        }
    }

    private suspend fun fetchUserInfo() {
        val u = RequestRetry.requestData(ApiClient.api.getUserInfo())
        UserSession.user = u
        UserState.updateUser(u)
        updateVipEndText()
    }

    fun startPay(activity: BaseComposeActivity) {
        launchMain {
            if (!paying) {
                awaitShowReadVipAgreementDialog(activity)
                paying = true
            }
            // An empty list, such as before the items load, or an out-of-range index toasts and
            // returns before the try, so dismissMessage is not called.
            val item = vipItems.getOrNull(selectedIndex) ?: run {
                ToastUtils.show(LocalizedStrings.selectVipPackageMessage)
                return@launchMain
            }
            try {
                val result = VipUtil.payVip(
                    activity,
                    GoogleVipInfo(item.id!!, item.googleAndroidGoodsId ?: ""),
                    {
                        // Runs as a payVip callback; the message shown here is dismissed in the
                        // finally, whether payVip returns or throws.
                        activity.showMessage(null)
                        RequestLauncher.launch("调起支付次数")
                    }
                )
                when (result) {
                    is VipPaySuccess -> {
                        var success = false
                        // Poll the order status once a second, at most 60 times
                        for (i in 0 until 60) {
                            delay(1000)
                            // Stops at the first true answer, so the wait is about one to sixty
                            // seconds.
                            success = RequestRetry.requestData(ApiClient.api.postComment(result.orderId))
                            if (success) break
                        }
                        if (success) {
                            RequestLauncher.launch(("支付成功次数"))
                            // Refetching the user makes vipEndText show the new end time.
                            fetchUserInfo()
                            ToastUtils.show(LocalizedStrings.paymentSuccessMessage())
                        } else {
                            ToastUtils.show(LocalizedStrings.orderQueryTimeoutMessage)
                        }
                    }

                    is VipPayFailed -> {
                        ToastUtils.show(result.message)
                    }
                }
            } finally {
                activity.dismissMessage()
            }
        }
    }
}
