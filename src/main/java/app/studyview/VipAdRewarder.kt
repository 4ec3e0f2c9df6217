package app.studyview

import app.ads.AdManager
import app.config.UserSession
import app.core.ApiClient
import app.device.OppoOaidProvider
import app.i18n.LocalizedStrings2
import app.retry.enqueue
import app.retry.fetch
import app.retry.fetchData
import app.retry.formatMessage
import app.state.ConfigStore
import app.state.UserState
import app.view.LoadingDialog
import com.lt.dygzs.common.base.active.BaseComposeActivity
import com.lt.dygzs.common.model.VideoAdBean
import com.lt.dygzs.common.utils.RequestLauncher
import com.lt.dygzs.common.utils.ToastUtils2
import com.lt.dygzs.common.utils.showTipsDialog
import kotlinx.coroutines.delay
import viewmodel.BaseViewModel

/**
 * Rewards a VIP grant for watching a video ad, then polls the server until the grant is confirmed
 * and refreshes the cached user.
 */
class VipAdRewarder(private val mainVM: WordLearnViewModel) : BaseViewModel() {

    var granted = false

    fun requestUnlock(activity: BaseComposeActivity) {
        // The same id goes to the ad record, the ad and every poll, so all three must use this one
        // value.
        val adId = "vip_${OppoOaidProvider.getOaid()}"
        // The record is created before the ad plays so the server already knows the id when
        // polling starts.
        ApiClient.createAdRecord(1, adId).enqueue()

        AdManager.show(
            VideoAdBean(1, UserSession.getVipDays() ?: 0, adId),
            onEnd = { launchUnlock(this,adId, activity) },
        )
    }

    private fun launchUnlock(adRewarder: VipAdRewarder,adId: String, activity: BaseComposeActivity) {
        adRewarder.launch {
            try {
                LoadingDialog.show()
                // Poll the server up to 60 times, 3 s apart, until the reward is confirmed
                var done = false
                // At most 60 polls with a 3000 ms delay after each miss, about 3 minutes in all
                // before giving up silently.
                for (i in 0 until 60) {
                    val res = ApiClient.queryVipAd(adId).fetch()
                    // A null or false result counts as not yet granted.
                    if (res == true) {
                        done = true
                        break
                    }
                    delay(3000)
                }
                if (done) {
                    ToastUtils2.show(LocalizedStrings2.vipGiftedMessage())
                    activity.showTipsDialog(
                        content = LocalizedStrings2.vipStatusObtainedMessage()
                            .formatMessage(ConfigStore.getConfigState().value?.lockupVideoVipDays),
                        cancelable = false,
                        onConfirm = {},
                    )
                    RequestLauncher.launch("看视频得vip")
                    // The user is fetched again so session and UI state show the new VIP status.
                    val user = ApiClient.getUserInfo().fetchData()
                    UserSession.user = user
                    UserState.updateUser(user)
                }
            } finally {
                // Runs on success, timeout and exception alike, so the loading dialog never stays
                // open.
                LoadingDialog.dismiss()
            }
        }
    }
}
