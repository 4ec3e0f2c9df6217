// Stand-in for the Douyin open SDK's answer handler (see stubs/douyin/DouYinApi.kt).
package douyinhandler

import android.content.Intent
import douyinmodel.BaseRequest
import douyinmodel.BaseResponse

interface ApiCallback {
    fun onReq(req: BaseRequest?)
    fun onResp(resp: BaseResponse?)
    fun onErrorIntent(intent: Intent?)
}
