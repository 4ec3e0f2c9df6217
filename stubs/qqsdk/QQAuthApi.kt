// Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served by a registry), under the names
// the app calls it by. There is no QQ here: a sign-in is cancelled unless a test's own call sets
// openId, which it then hands back as the user's consent.
package qqsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import org.json.JSONObject

/** What a QQ sign-in answers */
interface QQAuthListener {
    fun onComplete(response: Any?)
    fun onError(uiError: QQAuthError?)
    fun onCancel()
}

class QQAuthError(val errorCode: Int, val errorMessage: String?)

class QQAuthApi private constructor(val appId: String) {
    /** Asks the user to sign in with QQ; the answer goes to [listener] */
    fun login(activity: Activity, scope: String, listener: QQAuthListener) {
        val id = openId ?: return listener.onCancel()
        listener.onComplete(JSONObject().put("openid", id).put("access_token", "token-$id").put("ret", 0))
    }

    companion object {
        /** Set only by a test: the QQ user that signs in */
        var openId: String? = null

        fun createInstance(appId: String, context: Context, authorities: String) = QQAuthApi(appId)

        /** QQ's result for a page started for it; this stand-in answers in login itself */
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: QQAuthListener): Boolean = false
    }
}
