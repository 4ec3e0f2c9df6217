/*
 * Shows a paged list with pull to refresh at the top and pull to load more at the bottom.
 * DataLoader keeps the items and the last loaded page. httpLazyColumn reloads the loader on first
 * composition and wires the top and bottom refresh states to reload and loadMore. Once a load has
 * finished with nothing, it shows an empty-state item instead of the list.
 */
package ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.refresh.RefreshState
import app.refresh.rememberRefreshLayoutState
import kotlinx.coroutines.launch

/** The pages of a list, loaded through [load] from page 0 on */
class DataLoader<T>(private val load: suspend (Int) -> List<T>) {
    val items = mutableStateListOf<T>()
    var loaded by mutableStateOf(false)
    private var page = 0

    suspend fun reload() {
        // Fetched before anything is cleared, so a failed load leaves the old items and page in
        // place.
        val first = load(0)
        page = 0
        items.clear()
        items += first
        // Stays false until a first load succeeds, which keeps the empty view hidden while
        // loading.
        loaded = true
    }

    suspend fun loadMore() {
        val next = load(page + 1)
        // An empty page leaves page as it was, so the next pull asks for that same page again.
        if (next.isNotEmpty()) {
            page++
            items += next
        }
    }
}

@Composable
fun <T> rememberDataLoader(load: suspend (Int) -> List<T>) = remember { DataLoader(load) }

/** The loader's items: pulling down loads them again, pulling up loads the next page */
@Composable
fun <T> httpLazyColumn(
    dataLoader: DataLoader<T>,
    key: (Int, T) -> Any,
    scaffoldModifier: Modifier = Modifier,
    item: @Composable (Int, T) -> Unit,
) {
    LaunchedEffect(dataLoader) { dataLoader.reload() }
    val scope = rememberCoroutineScope()
    // finally stops the indicator even when the load throws or is cancelled.
    val top = rememberRefreshLayoutState { scope.launch { try { dataLoader.reload() } finally { setRefreshState(RefreshState.Stop) } } }
    val bottom = rememberRefreshLayoutState { scope.launch { try { dataLoader.loadMore() } finally { setRefreshState(RefreshState.Stop) } } }
    verticalRefreshLayout(top, bottom, scaffoldModifier.fillMaxSize()) {
        if (dataLoader.loaded && dataLoader.items.isEmpty()) ComposableSingletonsHttpLazyColumn.httpLazyColumnItem()
        else LazyColumn(Modifier.fillMaxSize()) { itemsIndexed(dataLoader.items, key) { index, data -> item(index, data) } }
    }
}
