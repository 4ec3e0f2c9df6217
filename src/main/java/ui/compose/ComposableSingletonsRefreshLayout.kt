/*
 * Holds three composable lambdas as singletons, each passing its RefreshLayoutState unchanged to
 * RefreshLayoutBody, so they differ only in name.
 */
package ui.compose

import androidx.compose.runtime.Composable
import app.refresh.RefreshLayoutState

object ComposableSingletonsRefreshLayout {
    val refreshLayoutFirst: @Composable (RefreshLayoutState) -> Unit = {it:RefreshLayoutState->
        RefreshLayoutBody(it)
    }

    val refreshLayoutSecond: @Composable (RefreshLayoutState) -> Unit = {it:RefreshLayoutState->
        RefreshLayoutBody(it)
    }

    val refreshLayoutThird: @Composable (RefreshLayoutState) -> Unit = {it:RefreshLayoutState->
        RefreshLayoutBody(it)
    }

}
