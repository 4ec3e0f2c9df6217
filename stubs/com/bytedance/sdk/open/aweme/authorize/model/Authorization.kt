// Stand-in for the Douyin open SDK's authorization model (see stubs/douyin/DouYinApi.kt).
package com.bytedance.sdk.open.aweme.authorize.model

import douyinmodel.BaseRequest
import douyinmodel.BaseResponse

object Authorization {
    /** Set only by a test: the code Douyin hands back as the user's consent */
    var authCode: String? = null

    class Request : BaseRequest() {
        var scope: String? = null
        var state: String? = null
        var callerLocalEntry: String? = null
    }

    class Response(val authCode: String?, errorCode: Int, errorMsg: String?) : BaseResponse(2, errorCode, errorMsg) {
        val isSuccess: Boolean get() = errorCode == 0
    }
}
