// Stand-in for the Douyin open SDK (not served by a registry), under the names the app calls it
// by. There is no Douyin here: an authorization is cancelled (-2) unless a test's own call sets
// Authorization.authCode, which the page that asked then gets as the user's consent.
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
