/*
 * Submits user feedback. Each queued image in messages is uploaded, and the returned ids are
 * encoded as a JSON string. That string is posted with the text, the contact source and device
 * details. The loading indicator stays up for the whole sequence, and the finally block always
 * dismisses it. A timestamp shared by all instances limits the extra customer-service request to
 * once an hour.
 */
package feedback

import androidx.compose.runtime.mutableStateListOf
import app.net.ApiClient
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.LogFileManager
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.warnThrowable
import com.lt.dygzs.common.utils.reportError
import app.config.SubModuleConfigHolder
import app.config.UserSession
import app.coroutine.cancelCurrentJob as cancelAndThrow
import app.i18n.LocalizedStrings
import java.util.concurrent.CancellationException
import kotlinx.serialization.encodeToString
import active.hideLoading as dismissLoading
import active.showLoading
import app.retry.JsonProvider
import app.retry.RequestRetry
import app.retry.uploadFile
import app.state.UserState
import app.time.Clock
import viewmodel.BaseViewModel

class FeedbackViewModel : BaseViewModel() {
    /**
     * Each entry is passed to uploadFile, and the JSON array keeps the list's order.
     */
    val messages = mutableStateListOf<String>()
    val limit = 4

    val contentState = wrap("")
    val sourceState = wrap("")

    companion object {
        // Lives in the companion, so every instance shares it. The starting value of zero lets the
        // first customer-service submit through.
        var lastCheckTime = 0L
    }

    fun submit(fromCustomerService: Boolean, successListener: () -> Unit) {
        launchMain {
            showLoading()
            try {
                // Becomes an empty string when JSON encoding fails outside debug, and null when an
                // upload fails. A null value reaches cancelAndThrow below and ends the coroutine
                // before the request is sent.
                val imagesInfo = try {
                    messages.map {
                        uploadFile(it)
                    }.let { fileIds ->
                        try {
                            JsonProvider.json.encodeToString(fileIds)
                        } catch (e: Throwable) {
                            reportError(e)
                            if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                                throw e
                            }
                            null
                        } ?: ""
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown after the toast so it keeps propagating and is
                    // never reported as an error.
                    if (e is CancellationException) {
                        ToastUtils.showToast(LocalizedStrings.current.feedbackFailed)
                        dismissLoading()
                        throw e
                    }
                    reportError(e)
                    // Debug builds rethrow so the failure surfaces instead of becoming a toast.
                    if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                        throw e
                    }
                    ToastUtils.showToast(LocalizedStrings.current.feedbackFailed)
                    dismissLoading()
                    null
                }
                if (imagesInfo == null) cancelAndThrow()
                val call = ApiClient.api.publishMedia(
                    content = contentState.value,
                    `val` = UserSession.user?.id ?: 0,
                    contact = if (fromCustomerService) "来自客服页面," + sourceState.value else sourceState.value,
                    photosJson = imagesInfo,
                    visitor = "版本:${DeviceUtils.getAppVersion()}  渠道:${SubModuleConfigHolder.getConfig().subModuleConfig.getChannel()} vip:${UserState.isVip()}"
                )
                RequestRetry.requestWithLogging(call, null)
                // Customer service is notified at most once an hour
                if (fromCustomerService && Clock.currentTimeMillis() > lastCheckTime + 60 * 60 * 1000
                ) {
                    // Stamped before the request, so a failed request still uses up the hour. For
                    // example, a submit at 10:00 skips a second one at 10:30 and allows one at
                    // 11:01.
                    lastCheckTime = Clock.currentTimeMillis()
                    RequestRetry.requestData(ApiClient.api.applyForAutomaticReply())
                }
                try {
                    // A failed log upload only warns and does not block the success path.
                    LogFileManager.zipAndUploadLogs()
                }catch (e: Throwable){
                    warnThrowable(e)
                }
            } finally {
                dismissLoading()
            }
            // Reached only when nothing escaped the try block.
            ToastUtils.showToast(LocalizedStrings.current.feedbackSuccess)
            successListener()
        }
    }
}
