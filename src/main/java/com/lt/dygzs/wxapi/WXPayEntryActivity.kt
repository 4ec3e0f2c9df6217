/*
 * Receives WeChat's callback intent, whether the activity is newly created or reused, and passes
 * it to wxApi with itself as the handler. It then finishes right away. Only payment responses go
 * on to WxPayHelper.
 */
package com.lt.dygzs.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.wxApi
import app.pay.WxPayHelper
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/** Where WeChat returns after a payment: hands its answer to WxPayHelper and closes */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        wxApi.handleIntent(intent, this)
        finish()
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    override fun onReq(req: BaseReq?) = Unit

    /**
     * A null response, or one that is not of the pay type, is dropped.
     */
    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) WxPayHelper.onResult(resp.errCode, resp.errStr)
    }
}
