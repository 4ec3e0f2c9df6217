package app.pay

import app.config.SubModuleConfigHolder
import com.lt.dygzs.common.model.WxPayInfo
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.CompletableDeferred

/** Pays an order through WeChat; its answer comes back through WXPayEntryActivity */
object WxPayHelper {
    private var pending: CompletableDeferred<String?>? = null

    /** Null when WeChat paid, otherwise the reason it did not */
    suspend fun pay(api: IWXAPI, info: WxPayInfo): String? {
        val req = PayReq().apply {
            appId = info.appid
            partnerId = info.partnerId
            prepayId = info.prepayId
            packageValue = info.packageVal
            nonceStr = info.nonceStr
            timeStamp = info.timestamp
            sign = info.sign
        }
        // Stored before sendReq, so an answer that arrives quickly still finds it.
        val result = CompletableDeferred<String?>().also { pending = it }
        // When WeChat refuses the request, no answer will come, so this returns without awaiting.
        if (!api.sendReq(req)) return SubModuleConfigHolder.getConfig().strings.payFailed
        return result.await()
    }

    /** WeChat's answer: 0 paid, -2 cancelled, else failed */
    fun onResult(errCode: Int, errStr: String?) {
        val strings = SubModuleConfigHolder.getConfig().strings
        // For example, errCode -1 with a null errStr gives the payFailed text.
        pending?.complete(if (errCode == 0) null else if (errCode == -2) strings.payCancelled else errStr ?: strings.payFailed)
        // Cleared after completing, so a second answer for the same payment is ignored.
        pending = null
    }
}
