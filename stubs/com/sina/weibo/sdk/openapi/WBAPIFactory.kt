// Stand-in for the Weibo SDK (io.github.sinaweibosdk, not served by a registry). There is no
// Weibo here: an authorization is cancelled unless a test's own call sets uid, which it then hands
// back, with a token, as the user's consent.
package com.sina.weibo.sdk.openapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener

interface SdkListener {
    fun onInitSuccess()
    fun onInitFailure(e: Exception)
}

interface IWBAPI {
    fun registerApp(context: Context, authInfo: AuthInfo, listener: SdkListener)
    fun authorize(activity: Activity, listener: WbAuthListener)
    fun authorizeCallback(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}

object WBAPIFactory {
    /** Set only by a test: the Weibo user that signs in */
    var uid: String? = null

    fun createWBAPI(context: Context): IWBAPI = object : IWBAPI {
        override fun registerApp(context: Context, authInfo: AuthInfo, listener: SdkListener) = listener.onInitSuccess()

        override fun authorize(activity: Activity, listener: WbAuthListener) {
            val id = uid ?: return listener.onCancel()
            listener.onComplete(Oauth2AccessToken("token-$id", id))
        }

        // Empty here: the SDK delivers sign-in results through this call, while this stub answers
        // in authorize.
        override fun authorizeCallback(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = Unit
    }
}
