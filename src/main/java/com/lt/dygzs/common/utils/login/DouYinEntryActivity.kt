/*
 * Transparent activity that either starts Douyin authorization or takes the SDK's callback intent,
 * and reports back through setResult(-1) followed by finish. The "status" extra is 0 with the auth
 * code in "data", 2 when the error code is -2, and 1 otherwise, with "code" and "msg". The boolean
 * extra "isMyCall" decides which of the two roles a launch plays.
 */
package com.lt.dygzs.common.utils.login

import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.lt.dygzs.common.base.activity.BaseNoViewAndTransparentActivity
import com.lt.dygzs.common.utils.LogUtil
import douyinapi.DouYinApi
import douyinfactory.DouYinApiFactory
import douyinhandler.ApiCallback
import douyinmodel.BaseRequest
import douyinmodel.BaseResponse

class DouYinEntryActivity : BaseNoViewAndTransparentActivity(), ApiCallback {
    /**
     * The API is created on first use, in onInit or handleNewIntent, once the activity exists.
     */
    private val apiLazy = lazy { createApi(this) }
    private val api by apiLazy

    companion object {
        private fun createApi(activity: DouYinEntryActivity): DouYinApi {
            return DouYinApiFactory.create(activity)
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        if (intent.getBooleanExtra("isMyCall", false)) {
            val req = Authorization.Request().apply {
                scope = "user_info"
                state = "ww"
                // Names this class as the local entry that the SDK is given for the response.
                callerLocalEntry = DouYinEntryActivity::class.java.name
            }
            api.authorize(req)
        } else {
            // Without "isMyCall", the launch intent is treated as an SDK callback and goes to the
            // callbacks below.
            api.handleIntent(intent, this)
        }
    }

    override fun handleNewIntent(intent: Intent?) {
        super.handleNewIntent(intent)
        // An intent that reaches the running instance is handled the same way as the launch
        // intent.
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseRequest?) {
        LogUtil.logMessage("DouYinEntryActivity.onReq 43 : $req")
    }

    override fun onErrorIntent(intent: Intent?) {
        LogUtil.logMessage("DouYinEntryActivity.onErrorIntent 52 : $intent")
        Intent().apply {
            putExtra("status", 1)
            // -1 is Activity.RESULT_OK, so the outcome travels only in "status".
            setResult(-1, this)
            finish()
        }
    }

    override fun onResp(resp: BaseResponse?) {
        LogUtil.logMessage("DouYinEntryActivity.onResp 48 : $resp")
        // type 2 is an authorization response
        if (null == resp || resp.type != 2) {
            // A null response or one that is not an authorization is a failure. With a null resp,
            // "code" and "msg" are put as null.
            Intent().apply {
                putExtra("code", resp?.errorCode)
                putExtra("msg", resp?.errorMsg)
                if (resp?.errorCode == -2) {
                    putExtra("status", 2)
                } else {
                    putExtra("status", 1)
                }
                setResult(-1, this)
                finish()
            }
            return
        }
        // The type check above is what allows this cast.
        val aResp = resp as Authorization.Response
        if (aResp.isSuccess) {
            Intent().apply {
                putExtra("data", aResp.authCode)
                putExtra("status", 0)
                setResult(-1, this)
                finish()
            }
        } else {
            Intent().apply {
                putExtra("code", aResp.errorCode)
                putExtra("msg", aResp.errorMsg)
                if (aResp.errorCode == -2) {
                    putExtra("status", 2)
                } else {
                    putExtra("status", 1)
                }
                setResult(-1, this)
                finish()
            }
        }
    }
}
