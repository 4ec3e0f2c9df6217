// Stand-in for the ad SDK (no ad network can be had here): there is never an ad to show, so a
// splash ad ends at once and nothing is shown.
package app.ads

import android.view.ViewGroup
import com.lt.dygzs.common.model.VideoAdBean
import com.lt.dygzs.common.base.active.BaseComposeActivity

class AdManager {
    /** Shows a splash ad in container; onEnd runs when it ends, onShown when one was shown */
    suspend fun showAdSplash(page: BaseComposeActivity, onEnd: () -> Unit, container: ViewGroup, onShown: () -> Unit) {
        onEnd()
    }

    companion object {
        /** Whether ads are shown: never, with no ad network */
        fun isEnabled() = false

        /** Plays a reward video; with no ad there is none to finish, so onEnd never runs */
        fun show(bean: VideoAdBean, onEnd: () -> Unit) {}
    }
}
