/*
 * Transparent activity that runs Weibo SSO authorization. onInit gets an IWBAPI from
 * WbLoginHandler.loadWbApi and starts authorize with WbAuthListenerImpl. onActivityResult loads
 * the API again and passes the result to authorizeCallback. The listener finishes with RESULT_OK
 * and a "status" extra: 0 with the token and uid as JSON in "data", 1 on error, 2 on cancel.
 */
package com.lt.dygzs.common.utils.login

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import com.lt.dygzs.common.base.activity.BaseNoViewAndTransparentActivity
import com.lt.dygzs.common.model.WbLoginBean
import com.lt.dygzs.common.utils.LogUtil
import com.lt.dygzs.common.utils.TokenStore
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import app.config.SubModuleConfigHolder
import app.retry.JsonProvider
import kotlinx.serialization.encodeToString

class WbLoginActivity : BaseNoViewAndTransparentActivity() {
    companion object {
        private fun authorizeWeibo(activity: WbLoginActivity, wbApi: IWBAPI) {
            wbApi.authorize(activity, WbAuthListenerImpl(activity))
        }

        private fun authorizeCallback(
            activity: WbLoginActivity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            wbApi: IWBAPI,
        ) {
            wbApi.authorizeCallback(activity, requestCode, resultCode, data)
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // loadWbApi supplies the API instance used to start authorization; without one, the
        // sign-in ends as an error.
        WbLoginHandler.loadWbApi { authorizeWeibo(this, it ?: return@loadWbApi WbAuthListenerImpl(this).onError(null)) }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When loadWbApi gives null, the result is not passed on and no result is set here.
        WbLoginHandler.loadWbApi { authorizeCallback(this, requestCode, resultCode, data, it ?: return@loadWbApi) }
    }

    //使用SSO登录会回调该方法
    private class WbAuthListenerImpl(private val activity: WbLoginActivity) : WbAuthListener {
        override fun onComplete(token: Oauth2AccessToken) {
            //用户成功授权，一般在这里获取accessToken和uid保存下来，后面会用到
            TokenStore.save(token)
            LogUtil.logMessage("WbLoginActivity.onComplete 61 : ${Unit}")
            // Stays null when encoding fails outside debug, so "data" is then put as null.
            var data: String? = null
            Intent().apply {
                putExtra("status", 0)
                val loginBean = WbLoginBean(
                    token = token.accessToken, openid = token.uid
                )
                try {
                    data = JsonProvider.json.run {
                        encodeToString(loginBean)
                    }
                } catch (t: Throwable) {
                    LogUtil.reportError(t)
                    // In debug builds the error is thrown again after it is reported, so the
                    // activity does not finish. Otherwise the result is still sent.
                    if (SubModuleConfigHolder.getConfig().getPlatform().isDebug()) {
                        throw t
                    }
                }
                putExtra("data", data)
                activity.setResult(RESULT_OK, this)
                activity.finish()
            }
        }

        /**
         * SSO 授权出错回调该方法
         *
         * @param uiError 返回授权失败信息，请根据具体情况自行决定如何使用
         */
        override fun onError(uiError: UiError?) {
            // Also called with null from onInit when no API is available, which gives status 1
            // with no "code" or "msg".
            LogUtil.logMessage("WbLoginActivity.onError 70 : ${uiError?.errorCode} ${uiError?.errorMessage} ${uiError?.errorDetail}")
            Intent().apply {
                putExtra("status", 1)
                if (null != uiError) {
                    putExtra("code", uiError.errorCode)
                    putExtra("msg", uiError.errorMessage)
                }
                // RESULT_OK is -1, the same result code the other login activities use. The
                // outcome is carried only in "status".
                activity.setResult(RESULT_OK, this)
                activity.finish()
            }
        }

        override fun onCancel() {
            LogUtil.logMessage("WbLoginActivity.onCancel 70 : ")
            Intent().apply {
                putExtra("status", 2)
                activity.setResult(RESULT_OK, this)
                activity.finish()
            }
        }
    }
}
