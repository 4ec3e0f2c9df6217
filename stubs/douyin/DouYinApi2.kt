// Stand-in for the Douyin open SDK's API (see stubs/douyin/DouYinApi.kt).
package douyinapi

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import douyinhandler.ApiCallback

class DouYinApi(private val activity: Activity) {
    /** Asks Douyin to authorize [request]; its answer comes back to the asking page at once */
    fun authorize(request: Authorization.Request): Boolean {
        val code = Authorization.authCode
        val response = if (code == null) Authorization.Response(null, -2, "用户取消") else Authorization.Response(code, 0, null)
        (activity as? ApiCallback)?.onResp(response)
        return true
    }

    /** Reads Douyin's answer from [intent]; this stand-in sends none that way */
    fun handleIntent(intent: Intent?, handler: ApiCallback): Boolean = false
}
