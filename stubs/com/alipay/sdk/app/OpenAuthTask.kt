// Stand-in for the Alipay SDK's OpenAuthTask (the SDK is not served by a registry). There is no
// Alipay here: an authorization is cancelled (6001, no auth_code) unless a test's own call sets
// authCode, which it then hands back as the user's consent.
package com.alipay.sdk.app

import android.app.Activity
import android.os.Bundle

class OpenAuthTask(private val activity: Activity) {
    enum class BizType { AccountAuth }

    fun interface Callback {
        fun onResult(resultCode: Int, memo: String, bundle: Bundle?)
    }

    /** Asks the user to authorize [params]' url; the answer goes to [callback] */
    fun execute(scheme: String, bizType: BizType, params: Map<String, String>, callback: Callback, isShowLoading: Boolean) {
        // Answers at once inside execute, unlike Alipay, which replies after the user chooses.
        val code = authCode
        if (code == null) callback.onResult(6001, "用户取消", null)
        else callback.onResult(OK, "成功", Bundle().apply { putString("auth_code", code) })
    }

    companion object {
        /** The result code of a granted authorization */
        const val OK = 9000

        /** Set only by a test: the code Alipay hands back as the user's consent */
        var authCode: String? = null
    }
}
