/*
 * Stacks two refresh layouts so one view reacts to drags from both ends: the outer layout follows
 * the top state and wraps an inner, full-size layout that follows the bottom state around the
 * caller's content.
 */
package ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.refresh.RefreshLayoutState
import app.refresh.RefreshLayout
import app.util.ComposePosition

@Composable
private fun wrapContent(content: @Composable () -> Unit) =  content()

@Composable
fun verticalRefreshLayout(topState:RefreshLayoutState,bottomState: RefreshLayoutState,  modifier: Modifier,  content : @Composable () -> Unit) {
        // The caller's modifier goes only to this outer layout; the inner one always fills it.
        RefreshLayout.show(
            { },
            topState,
            modifier,
            dragPosition = ComposePosition.Top
        ) { topSection(bottomState, content) }
}


@Composable
private fun topSection(bottomState: RefreshLayoutState, content: @Composable () -> Unit) {
    RefreshLayout.show(
        { },
        bottomState,
        Modifier.fillMaxSize(),
        dragPosition = ComposePosition.Bottom
    ) { wrapContent(  content) }
}
