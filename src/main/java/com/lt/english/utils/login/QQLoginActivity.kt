/*
 * Runs QQ login from an invisible activity and hands the outcome back with RESULT_OK. onInit
 * starts the login with this activity as the listener. The QQ screen's result reaches
 * onActivityResult, which passes it to QqLoginApi.handleResultData so that onComplete, onError or
 * onCancel fires. Each of these sets status 0, 1 or 2, adds optional data, code and msg extras,
 * and finishes.
 */
package com.lt.english.utils.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lt.english.base.BaseNoViewAndTransparentActivity
import common.logX
import core.ApiClient
import org.json.JSONObject
import tencent.QqError
import tencent.QqLoginApi
import tencent.QqUiListener

/**
 * QQ登录
 *
 */
class QQLoginActivity : BaseNoViewAndTransparentActivity(), QqUiListener {
    //腾讯QQ登录
    private val tencentApi = QqLoginApi.createInstance(
        "YOUR_QQ_APP_ID",
        ApiClient.getContext(),
        ApiClient.getContext().packageName + ".android7.my_provider"
    )

    override fun onInit(bundle: Bundle?) {
        // Login starts whether or not the stored session is valid, so a result always comes back.
        tencentApi.login(this, "YOUR_QQ_APP_ID", this@QQLoginActivity)
    }

    override fun onCancel() {
        logX("QQLoginActivity.onCancel 76 : ")
        Intent().apply {
            putExtra("status", 2)
            setResult(Activity.RESULT_OK, this)
        }.let { finish() }
    }

    override fun onError(error: QqError?) {
        logX("QQLoginActivity.onError 72 : $error")
        Intent().apply {
            putExtra("status", 1)
            // With a null error, only status 1 is returned.
            if (error != null) {
                putExtra("code", error.errorCode)
                putExtra("msg", error.errorMessage)
            }
            setResult(Activity.RESULT_OK, this)
        }.let { finish() }
    }

    override fun onComplete(response: Any?) {
        logX("QQLoginActivity.onComplete 67 : ${response?.javaClass}")
        Intent().apply {
            putExtra("status", 0)
            // Only a JSONObject response is copied to data, as its string form; any other response
            // still yields status 0, but without data.
            val result = (response as? JSONObject)
            if (result != null) {
                putExtra("data", result.toString())
            }
            setResult(Activity.RESULT_OK, this)
        }.let { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logX("QQLoginActivity.onActivityResult 84 : $requestCode $resultCode $data")
        // Super runs first, then the SDK parses the result and calls back this listener, which
        // sets the result and finishes the activity.
        super.onActivityResult(requestCode, resultCode, data)
        QqLoginApi.handleResultData(requestCode, resultCode, data, this)
    }

}
