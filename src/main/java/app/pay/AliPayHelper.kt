package app.pay

import android.app.Activity
import app.config.SubModuleConfigHolder
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Pays an order through Alipay */
object AliPayHelper {
    /**
     * Hands [payInfo] to Alipay; null when it paid or left the result to the backend to confirm
     * (9000 paid, 8000 processing, 6004 unknown), otherwise the reason it did not.
     */
    suspend fun pay(activity: Activity, payInfo: String): String? {
        // payV2 blocks until Alipay returns, so it runs on the IO dispatcher rather than the
        // caller's thread.
        val result = withContext(Dispatchers.IO) { PayTask(activity).payV2(payInfo, true) }
        return if (result["resultStatus"] in setOf("9000", "8000", "6004")) null
        else result["memo"].takeUnless { it.isNullOrEmpty() } ?: SubModuleConfigHolder.getConfig().strings.payFailed
    }
}
