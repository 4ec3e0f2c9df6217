// Stand-in for the Weibo SDK's error (see stubs/com/sina/weibo/sdk/openapi/WBAPIFactory.kt).
package com.sina.weibo.sdk.common

class UiError(val errorCode: Int, val errorMessage: String?, val errorDetail: String?)
