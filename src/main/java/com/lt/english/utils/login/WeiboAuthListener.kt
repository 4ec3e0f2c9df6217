/*
 * Turns Weibo authorization callbacks into a result on the owning WbLoginActivity and then
 * finishes it. It uses the same status codes as the other login screens: 0 for success, 1 for
 * error and 2 for cancel.
 */
package com.lt.english.utils.login

import android.app.Activity
import android.content.Intent
import com.lt.english.model.WbLoginBean
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import common.AccountUtils
import common.logX
import common.toJSONString

class WeiboAuthListener(private val loginActivity: WbLoginActivity) :
    WbAuthListener {
    override fun onComplete(token: Oauth2AccessToken) {
        // saveAccessToken runs inside the log string template, so the token is stored before the
        // result is built, and its return value is what gets logged.
        logX("WbLoginActivity.onComplete 61 : ${AccountUtils.saveAccessToken(token)}")
        Intent().apply {
            putExtra("status", 0)
            // data carries a JSON string of WbLoginBean built from the access token and uid.
            putExtra("data", WbLoginBean(token.accessToken, token.uid).toJSONString())
            loginActivity.setResult(Activity.RESULT_OK, this)
        }.let { loginActivity.finish() }
    }

    override fun onError(e: UiError?) {
        logX("WbLoginActivity.onError 70 : ${e?.errorCode} ${e?.errorMessage} ${e?.errorDetail}")
        Intent().apply {
            putExtra("status", 1)
            // Code and msg are added only when an error object is present; otherwise the caller
            // sees status 1 alone.
            if (e != null) {
                putExtra("code", e.errorCode)
                putExtra("msg", e.errorMessage)
            }
            loginActivity.setResult(Activity.RESULT_OK, this)
        }.let { loginActivity.finish() }
    }

    override fun onCancel() {
        logX("WbLoginActivity.onCancel 70 : ")
        Intent().apply {
            putExtra("status", 2)
            loginActivity.setResult(Activity.RESULT_OK, this)
        }.let { loginActivity.finish() }
    }
}
