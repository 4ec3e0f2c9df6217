/*
 * Runs a Douyin authorization round trip inside an invisible activity and reports the outcome to
 * the caller through setResult. When started with the isMyCall extra, it sends an authorization
 * request. Otherwise, and on a new intent, it passes the intent to the SDK, which calls back
 * onReq, onResp or onErrorIntent. Each result path in onResp and onErrorIntent sets RESULT_OK,
 * puts the outcome in the status extra and then finishes: 0 with the auth code in data, 2 for
 * error code -2, and 1 for other failures.
 */
package com.lt.english.utils.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.lt.english.base.BaseNoViewAndTransparentActivity
import common.logX
import factory.OpenApiFactory
import handler.ApiEventHandler
import message.BaseRequest
import message.BaseResponse

class DouYinEntryActivity : BaseNoViewAndTransparentActivity(), ApiEventHandler {
    /**
     * Deferred so the factory receives this activity only on first use in onInit or
     * handleNewIntent, not while the activity is being constructed.
     */
    private val lazyApi = lazy {
        OpenApiFactory.create(this@DouYinEntryActivity)
    }
    private val api by lazyApi

    /**
     * 初始化
     */
    override fun onInit(bundle: Bundle?) {
        if (intent.getBooleanExtra("isMyCall", false)) {
            val request = Authorization.Request()
            request.scope = "user_info"
            request.state = "ww"
            request.callerLocalEntry = DouYinEntryActivity::class.java.name
            api.authorize(request)
        } else {
            api.handleIntent(intent, this@DouYinEntryActivity)
        }
    }

    /**
     * 跳转返回已存在的实例回调
     */
    override fun handleNewIntent(intent: Intent?) {
        super.handleNewIntent(intent)
        api.handleIntent(intent, this@DouYinEntryActivity)
    }


    /**
     * 请求回调
     */
    override fun onReq(req: BaseRequest?) {
        logX("DouYinEntryActivity.onReq 43 : $req")
    }

    override fun onResp(response: BaseResponse?) {
        logX("DouYinEntryActivity.onResp 48 : $response")
        // 类型 2：授权结果
        if (response?.type == 2) {
            // Type 2 is taken to mean an authorization response, so any other class arriving here
            // would throw ClassCastException.
            val resp = response as Authorization.Response
            if (resp.isSuccess) {
                //登录成功
                Intent().apply {
                    putExtra("data", resp.authCode)
                    putExtra("status", 0)
                    setResult(Activity.RESULT_OK, this)
                }.let { finish() }
            } else {
                //登录失败
                Intent().apply {
                    putExtra("code", resp.errorCode)
                    putExtra("msg", resp.errorMsg)
                    // Error code -2 maps to status 2, the value the QQ and Weibo screens return
                    // from onCancel.
                    if (resp.errorCode == -2) {
                        putExtra("status", 2)
                    } else {
                        putExtra("status", 1)
                    }
                    setResult(Activity.RESULT_OK, this)
                }.let { finish() }
            }
        } else {
            //登录失败
            Intent().apply {
                putExtra("code", response?.errorCode)
                putExtra("msg", response?.errorMsg)
                // A null response leaves code and msg null and falls through to status 1.
                if (response != null && response.errorCode == -2) {
                    putExtra("status", 2)
                } else {
                    putExtra("status", 1)
                }
                setResult(Activity.RESULT_OK, this)
            }.let { finish() }
        }
    }

    /**
     * 获取错误回调
     */
    override fun onErrorIntent(intent: Intent?) {
        logX("DouYinEntryActivity.onErrorIntent 52 : $intent")
        Intent().apply {
            putExtra("status", 1)
            setResult(Activity.RESULT_OK, this)
        }.let { finish() }
    }

}
