package com.lt.dygzs.common.utils

import app.common.ApplicationHolder
import com.sina.weibo.sdk.auth.AccessTokenHelper
import com.sina.weibo.sdk.auth.Oauth2AccessToken

/** Keeps the Weibo sign-in's token with the Weibo SDK */
object TokenStore {
    /**
     * Written through the application context, so the token outlives the signing-in activity.
     */
    fun save(token: Oauth2AccessToken) = AccessTokenHelper.writeAccessToken(ApplicationHolder.context, token)
}
