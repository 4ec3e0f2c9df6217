// Stand-in for the ad SDK's banner in the form the review tab calls it: the same empty banner as
// loading.LoadingIndicator, which never gets an ad and never calls dismissCallback.
package app.loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object LoadingIndicator {
    @Composable
    fun show(modifier: Modifier, dismissCallback: () -> Unit, horizontalPaddingDp: Int, bottomPaddingDp: Int) =
        loading.LoadingIndicator(horizontalPaddingDp, bottomPaddingDp, modifier, dismissCallback)
}
