// Stand-in for the ad SDK's banner (no ad network can be had here): a banner that never gets an
// ad, so it shows nothing and never calls onFinish.
package loading

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A banner ad of the given size in dp; onFinish runs when the user closes it. */
@Composable
fun LoadingIndicator(widthDp: Int, heightDp: Int, modifier: Modifier = Modifier, onFinish: () -> Unit) {
}
