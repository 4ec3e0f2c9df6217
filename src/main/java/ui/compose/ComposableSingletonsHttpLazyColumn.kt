/*
 * Holds two composable lambdas as singletons: one shows an empty view with the empty text read
 * from the sub-module settings, and the other passes its RefreshLayoutState straight to
 * RefreshLayoutBody.
 */
package ui.compose

import androidx.compose.runtime.Composable
import app.config.SubModuleConfigHolder
import app.refresh.RefreshLayoutState
import ui.compose.content as RefreshLayoutBody

object ComposableSingletonsHttpLazyColumn {
    val httpLazyColumnItem: @Composable () -> Unit = {
        val emptyText= SubModuleConfigHolder.getConfig().getSettings().getEmptyText()
        emptyView(emptyText,"") {

        }
    }

    val refreshLayoutItem: @Composable (RefreshLayoutState) -> Unit = {it:RefreshLayoutState->
        RefreshLayoutBody(it)
    }

}
