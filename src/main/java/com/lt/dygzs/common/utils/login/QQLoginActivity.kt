/*
 * Transparent activity that runs a QQ login and returns with setResult(-1) and finish. "status" is
 * 0 on success, with a JSON response as a string in "data", 1 on error with "code" and "msg", and
 * 2 on cancel. The SDK's result arrives in onActivityResult and is passed to
 * QQAuthApi.onActivityResultData with this activity as the listener.
 */
package com.lt.dygzs.common.utils.login

import android.content.Intent
import android.os.Bundle
import com.lt.dygzs.common.base.activity.BaseNoViewAndTransparentActivity
import com.lt.dygzs.common.utils.LogUtil
import app.config.AppConfig
import app.core.ModifierFactory
import org.json.JSONObject
import qqsdk.QQAuthApi
import qqsdk.QQAuthError
import qqsdk.QQAuthListener

class QQLoginActivity : BaseNoViewAndTransparentActivity(), QQAuthListener {
    /**
     * Built when the activity is constructed, from the channel name, the app context and a
     * provider authority formed from the package name.
     */
    private val tencentApi: QQAuthApi = QQAuthApi.createInstance(
        AppConfig.getChannelName(),
        ModifierFactory.getAppContext(),
        "${ModifierFactory.getAppContext().packageName}.android7.my_provider"
    )

    override fun onInit(savedInstanceState: Bundle?) {
        // Login starts whether or not a stored session is valid, so a result always comes back.
        tencentApi.login(this, AppConfig.getChannelName(), this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.logMessage("QQLoginActivity.onActivityResult 84 : $requestCode $resultCode $data")
        super.onActivityResult(requestCode, resultCode, data)
        QQAuthApi.onActivityResultData(requestCode, resultCode, data, this)
    }

    override fun onComplete(response: Any?) {
        LogUtil.logMessage("QQLoginActivity.onComplete 67 : ${response?.javaClass}")
        Intent().apply {
            putExtra("status", 0)
            // A response that is not a JSONObject still gives status 0, but with no "data" extra.
            if (response is JSONObject) {
                putExtra("data", response.toString())
            }
            setResult(-1, this)
            finish()
        }
    }

    override fun onError(uiError: QQAuthError?) {
        LogUtil.logMessage("QQLoginActivity.onError 72 : $uiError")
        Intent().apply {
            putExtra("status", 1)
            // A null error gives status 1 with no "code" or "msg".
            if (null != uiError) {
                putExtra("code", uiError.errorCode)
                putExtra("msg", uiError.errorMessage)
            }
            setResult(-1, this)
            finish()
        }
    }

    override fun onCancel() {
        LogUtil.logMessage("QQLoginActivity.onCancel 76 : ")
        Intent().apply {
            putExtra("status", 2)
            setResult(-1, this)
            finish()
        }
    }

}
