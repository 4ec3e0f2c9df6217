// Stand-in for the Weibo SDK's sign-in types (see stubs/com/sina/weibo/sdk/openapi/WBAPIFactory.kt).
package com.sina.weibo.sdk.auth

import android.content.Context
import com.sina.weibo.sdk.common.UiError

class AuthInfo(val context: Context, val appKey: String, val redirectUrl: String, val scope: String)

class Oauth2AccessToken(val accessToken: String, val uid: String)

interface WbAuthListener {
    fun onComplete(token: Oauth2AccessToken)
    fun onError(uiError: UiError?)
    fun onCancel()
}

/** Keeps the signed-in token, as the SDK does on the device */
object AccessTokenHelper {
    var token: Oauth2AccessToken? = null

    /**
     * Ignores context and keeps the token in memory only.
     */
    fun writeAccessToken(context: Context, token: Oauth2AccessToken) {
        this.token = token
    }
}
