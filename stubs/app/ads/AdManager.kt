// Stand-in for the ad SDK (no ad network can be had here): ads are on, but there is never an ad to
// show, so a splash ad ends at once, and a reward video never plays to its end (so earns nothing)
// unless a test's own call sets videoWatched.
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
        /** Set only by a test: a reward video then counts as watched to its end */
        var videoWatched = false

        /** Whether ads are shown */
        fun isEnabled() = true

        /** Plays a reward video; onEnd runs once it was watched to its end */
        fun show(bean: VideoAdBean, onEnd: () -> Unit) {
            if (videoWatched) onEnd()
        }
    }
}
