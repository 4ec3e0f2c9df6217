// Stand-in for the Alipay SDK's PayTask (the SDK is not served by a registry). There is no Alipay
// here, so no payment is ever made: every order comes back as "6004" (result unknown), which leaves
// the app to ask the backend, where the order stays unpaid unless a test marks it paid.
package com.alipay.sdk.app

import android.app.Activity

/**
 * Ignores orderInfo, unlike Alipay, which charges it.
 */
class PayTask(private val activity: Activity) {
    /** The result of paying [orderInfo]: its resultStatus and memo */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6004", "memo" to "支付结果未知", "result" to "")
}
