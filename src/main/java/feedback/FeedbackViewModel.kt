package feedback

import androidx.compose.runtime.mutableStateListOf
import api.ApiClient
import com.lt.dygzs.common.utils.DeviceUtils
import com.lt.dygzs.common.utils.LogFileManager
import com.lt.dygzs.common.utils.ToastUtils2
import com.lt.dygzs.common.utils.getVersionName
import com.lt.dygzs.common.utils.logError
import com.lt.dygzs.common.utils.reportError
import app.config.SubModuleConfigHolder
import app.config.UserSession
import coroutine.cancelAndThrow
import app.i18n.LocalizedStrings
import java.util.concurrent.CancellationException
import kotlinx.serialization.encodeToString
import loading.dismissLoading
import loading.showLoading
import app.retry.JsonProvider
import app.retry.RequestRetry
import request.uploadFile
import app.state.UserState
import time.Clock
import viewmodel.BaseViewModel

class FeedbackViewModel : BaseViewModel() {
    val messages = mutableStateListOf<String>()
    val limit = 4

    val contentState = wrap("")
    val sourceState = wrap("")

    companion object {
        // Held in the companion, so the one-hour window is shared by every instance; starting at 0
        // lets the first call notify.
        var lastCheckTime = 0L
    }

    fun submit(fromCustomerService: Boolean, successListener: () -> Unit) {
        launch {
            showLoading()
            try {
                val imagesInfo = try {
                    messages.map {
                        uploadFile(
                            url = it,
                            compress = true
                        )
                    }.let { fileIds ->
                        try {
                            JsonProvider.get().encodeToString(fileIds)
                        } catch (e: Throwable) {
                            reportError(e)
                            // Debug builds surface the encoding failure; release builds fall back
                            // to an empty string, so feedback is still sent without image ids.
                            if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                                throw e
                            }
                            null
                        } ?: ""
                    }
                } catch (e: Throwable) {
                    // Cancellation is re-thrown rather than reported, so a cancelled upload never
                    // reaches reportError or the null fallback below.
                    if (e is CancellationException) {
                        ToastUtils2.show(LocalizedStrings.feedbackFailed())
                        dismissLoading()
                        throw e
                    }
                    reportError(e)
                    if (SubModuleConfigHolder.getConfig().subModuleConfig.isDebug()) {
                        throw e
                    }
                    ToastUtils2.show(LocalizedStrings.feedbackFailed())
                    dismissLoading()
                    null
                }
                // A null here means the upload failed in a release build and the failure toast is
                // already shown; cancelAndThrow stops the coroutine so neither publishMedia nor
                // the success toast runs.
                if (imagesInfo == null) cancelAndThrow()
                val call = ApiClient.get().publishMedia(
                    content = contentState.value,
                    user_id = UserSession.getUser()?.id ?: 0,
                    contact_way = if (fromCustomerService) "来自客服页面," + sourceState.value else sourceState.value,
                    image = imagesInfo,
                    video = "版本:${DeviceUtils.getVersionName()}  渠道:${SubModuleConfigHolder.getConfig().subModuleConfig.getChannel()} vip:${UserState.isVip()}"
                )
                RequestRetry.requestWithLogging(call)
                // Customer service is notified at most once an hour
                if (fromCustomerService && Clock.currentTimeMillis() > lastCheckTime + 60 * 60 * 1000
                ) {
                    lastCheckTime = Clock.currentTimeMillis()
                    RequestRetry.requestData(ApiClient.get().notifyCustomerService())
                }
                // Log upload failures are only logged so they never turn a submitted feedback into
                // a failure.
                try {
                    LogFileManager.zipAndUploadLogs()
                }catch (e: Throwable){
                    logError(e)
                }
            } finally {
                // Runs on success and on any exception, so loading is always dismissed even when
                // an earlier branch already did.
                dismissLoading()
            }
            ToastUtils2.show(LocalizedStrings.feedbackSuccess())
            successListener()
        }
    }
}
