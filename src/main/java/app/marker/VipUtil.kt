/*
 * Runs a VIP purchase by fetching payment parameters from the server, handing them to the Alipay
 * or WeChat Pay helper, and turning the helper's answer into a marker value for the caller. payVip
 * is the entry point: without WeChat it goes straight to Alipay, otherwise it suspends on a bottom
 * dialog and resumes with whatever result a dialog button reports through onResult. Both payment
 * paths share one pattern: a server request through RequestRetry, then the SDK helper, then a
 * failure marker when the helper returns a value and a success marker carrying the order id when
 * it returns null. The two pay buttons in the dialog share a paying flag, so only one payment runs
 * at a time.
 */
package app.marker

import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.net.ApiClient
import app.marker.Marker as VipPayMarker
import app.common.wxApi
import app.retry.RequestRetry
import app.config.SubModuleConfigHolder
import compose.dialog.DialogLayout
import compose.dialog.DialogDismisser.dismissSafely as removeDialog
import app.i18n.MPainters
import app.pay.AliPayHelper
import app.pay.WxPayHelper
import app.stack.ActivityStack
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.utils.DialogHelper
import com.lt.dygzs.common.utils.PackageUtil
import com.lt.dygzs.common.utils.awaitDialog
import com.lt.dygzs.common.utils.showComposeDialog as buildDialog
import kotlinx.coroutines.coroutineScope
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.retry.throttleClick
import ui.compose.Line as AppDivider
import ui.compose.Text14Weighted
import ui.compose.HeightSpacer
import ui.compose.WidthSpacer

/**
 * Holds no state of its own; every value a purchase needs lives in the locals of a single payVip
 * call.
 */
object VipUtil {
    private suspend fun payAli(type: Int): VipPayMarker {
        // requestData suspends until the order data arrives, so this request must finish before
        // the Alipay SDK is opened.
        val aliPayInfoBean = RequestRetry.requestData(ApiClient.api.likeComment(type))
        // The payment needs the topmost activity; if the stack is empty the !! throws, and the
        // exception leaves payVip instead of becoming a failure marker.
        val activity = ActivityStack.top()!!
        // A non-null value from the helper is wrapped as the failure; only a null return reaches
        // the success branch below.
        AliPayHelper.pay(activity, aliPayInfoBean.payInfo)?.let {
            return VipPayFailed(it)
        }
        return VipPaySuccess(aliPayInfoBean.orderId)
    }

    /**
     * Gets WeChat order data and pays through the shared wxApi instance; payVip passes the same
     * status value here as amount that it passes to payAli as type.
     */
    private suspend fun payWx(amount: Int): VipPayMarker {
        val wxPayInfoBean = RequestRetry.requestData(ApiClient.api.getCommentReplies(amount))
        val api: IWXAPI = wxApi
        // The result is read the same way as the Alipay path: non-null becomes VipPayFailed, null
        // becomes VipPaySuccess with the order id from the server response.
        WxPayHelper.pay(api, wxPayInfoBean)?.let {
            return VipPayFailed(it)
        }
        return VipPaySuccess(wxPayInfoBean.orderId)
    }

    /**
     * Returns the marker from whichever payment runs. onSuccess is invoked just before a payment
     * request starts, not after the payment completes, and it is not called when the dialog is
     * closed.
     */
    suspend fun payVip(
        activity: BaseComposeActivity,
        vipInfo: GoogleVipInfo,
        onSuccess: () -> Unit,
    ): VipPayMarker {
        val type = vipInfo.status
        // The labelled returns pass the marker out of this scope, and a cancelled caller also
        // cancels the wait on the dialog.
        return coroutineScope {
            // Without WeChat installed there is nothing to choose, so Alipay is used directly
            if (!PackageUtil.isPackageInstalled("com.tencent.mm")) {
                onSuccess()
                return@coroutineScope payAli(type)
            } else {
                // awaitDialog suspends until onResult is called. Each button path calls onResult
                // before it removes the dialog, so the caller resumes with the result first.
                return@coroutineScope DialogHelper.awaitDialog { onResult ->
                    var paying = false
                    DialogHelper.buildDialog(
                        activity,
                        DialogLayout.Bottom,
                        content = { dialogContent ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        Color.White,
                                        RoundedCornerShape(18.dp, 18.dp)
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(48.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    WidthSpacer(16)
                                    Text14Weighted(
                                        text = SubModuleConfigHolder.getConfig().strings.selectPayType,
                                        Modifier.weight(1f)
                                    )
                                    // The close icon is the only control in the header that ends
                                    // the wait without starting a payment.
                                    Image(
                                        painter = MPainters.getClose(),
                                        contentDescription = "close",
                                        modifier = Modifier
                                            .throttleClick(500) {
                                                // Closing counts as a cancelled payment, so
                                                // awaitDialog resumes and the caller ends.
                                                onResult(VipPayFailed(SubModuleConfigHolder.getConfig().strings.payCancelled))
                                                removeDialog(dialogContent)
                                            }
                                    )
                                    WidthSpacer(16)
                                }
                                // A divider separates the title row from the two payment choices
                                // below it.
                                AppDivider()
                                HeightSpacer(30)
                                Row(
                                    Modifier
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceAround,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Row(
                                        modifier = Modifier.throttleClick(500) {
                                            // A second tap on either method is ignored while a
                                            // payment started from this dialog is still in
                                            // progress.
                                            if (paying) return@throttleClick
                                            paying = true
                                            // Payment suspends, so it runs in the activity's
                                            // coroutine rather than in the click handler. One
                                            // payment runs at a time; a failed one can be retried.
                                            activity.launchInScope {
                                                onSuccess()
                                                onResult(payAli(type))
                                                // The dialog closes only after the payment returns.
                                                // If payAli throws, onResult is never called and the
                                                // dialog stays open.
                                                removeDialog(dialogContent)
                                            }.invokeOnCompletion { paying = false }
                                        },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Image(
                                            painter = MPainters.getAlipay(),
                                            contentDescription = "pay",
                                            Modifier.size(28.dp)
                                        )
                                        WidthSpacer(8)
                                        Text14Weighted(text = SubModuleConfigHolder.getConfig().strings.aliPay)
                                    }

                                    // Mirrors the Alipay button but calls payWx; because paying is
                                    // shared, an Alipay payment still in progress blocks this one
                                    // and the reverse.
                                    Row(
                                        modifier = Modifier.throttleClick(500) {
                                            if (paying) return@throttleClick
                                            paying = true
                                            activity.launchInScope {
                                                onSuccess()
                                                // payWx receives the status value as its amount
                                                // argument.
                                                onResult(payWx(type))
                                                removeDialog(dialogContent)
                                            }.invokeOnCompletion { paying = false }
                                        },
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Image(
                                            painter = MPainters.getWxpay(),
                                            contentDescription = "pay",
                                            Modifier.size(28.dp)
                                        )
                                        WidthSpacer(8)
                                        Text14Weighted(text = SubModuleConfigHolder.getConfig().strings.wxPay)
                                    }
                                }
                                // Bottom padding matches the 30 dp spacer placed above the payment
                                // row.
                                HeightSpacer(30)
                            }
                        }
                    )
                }
            }
        }
    }
}
