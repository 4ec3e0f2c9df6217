/*
 * Unlocks a VIP reward through a rewarded video ad tied to a device-specific id. It registers the
 * id with the server, shows the ad, and after the ad ends polls the server until the reward is
 * confirmed or the attempts run out. On confirmation it informs the user, then reloads the user
 * profile into both the session and the shared user state.
 */
package app.studyview

import app.ads.AdManager
import app.config.UserSession
import android.provider.Settings
import app.common.ApplicationHolder
import app.net.ApiClient
import app.i18n.LocalizedStrings
import app.retry.RequestRetry
import app.retry.formatSingleOrDefault as formatMessage
import app.state.ConfigStore
import app.state.UserState
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.VideoAdBean
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils
import com.lt.dygzs.common.utils.showTipsDialog
import kotlinx.coroutines.delay
import viewmodel.BaseViewModel

class VipAdRewarder(private val mainVM: WordLearnViewModel) : BaseViewModel() {

    var granted = false

    fun requestUnlock(activity: BaseComposeActivity) {
        // The id is "vip_" followed by the device's Android ID. The same id is sent to the server,
        // to the ad and to the polling calls.
        val adId = "vip_${Settings.Secure.getString(ApplicationHolder.appContext().contentResolver, Settings.Secure.ANDROID_ID)}"
        // This request is launched separately and is not awaited before the ad is shown.
        launchMain { RequestRetry.executeRequest(ApiClient.api.searchByType(1, adId)) }

        AdManager.show(
            VideoAdBean(1, UserSession.user?.id ?: 0, adId),
            onEnd = { launchUnlock(this,adId, activity) },
        )
    }

    private fun launchUnlock(adRewarder: VipAdRewarder,adId: String, activity: BaseComposeActivity) {
        adRewarder.launchMain {
            try {
                // Shows a loading message for the whole poll. The finally block removes it whether
                // polling succeeds, times out or throws.
                activity.showMessage(null)
                // Poll the server up to 60 times, 3 s apart, until the reward is confirmed
                var done = false
                // Each failed check is followed by a 3000 ms wait, so 60 failed checks take about
                // 180 s before giving up with no message to the user.
                for (i in 0 until 60) {
                    val res = RequestRetry.executeRequest(ApiClient.api.searchKeyword(adId))
                    if (res == true) {
                        done = true
                        break
                    }
                    delay(3000)
                }
                if (done) {
                    ToastUtils.showToast(LocalizedStrings.current.vipGiftedMessage)
                    // The dialog cannot be cancelled and closes only through its OK button.
                    activity.showTipsDialog(
                        content = LocalizedStrings.current.vipStatusObtainedMessage
                            .formatMessage(ConfigStore.configState.value?.lockupVideoVipDays),
                        isCancelable = false,
                        okListener = { it.dismiss() },
                    )
                    RequestLauncher.launch("看视频得vip")
                    // Reloads the user so that both the session and the shared user state reflect
                    // the new VIP status.
                    val user = RequestRetry.requestData(ApiClient.api.getUserInfo())
                    UserSession.user = user
                    UserState.updateUser(user)
                }
            } finally {
                activity.dismissMessage()
            }
        }
    }
}
