/*
 * Keeps a MutableStateFlow and a Compose MutableState in step, so a write on either side reaches
 * the other.
 */
package app.compose.theme

import androidx.compose.runtime.LaunchedEffect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.lt.dygzs.common.base.observer.MutableStateFromMutableStateFlow
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun <T> MutableStateFlow<T>.rememberToMutableState(): MutableState<T> {
    val state = collectAsState()
    return remember { MutableStateFromMutableStateFlow(this, state) }
}

// Keeps the returned state and this flow in sync in both directions
context(scope: CoroutineScope)
/**
 * Both coroutines live until the scope is cancelled; writing back an equal value stops the echo,
 * since a StateFlow ignores equal values and snapshotFlow emits only changed ones.
 */
fun <T> MutableStateFlow<T>.collectToMutableState(): MutableState<T> {
    val mutableState = mutableStateOf(value)
    scope.launch {
        snapshotFlow {  mutableState.value }.collect(this@collectToMutableState::value::set)
    }
    scope.launch {
        this@collectToMutableState.collect(mutableState::value::set)
    }
    return mutableState
}

fun MutableState<Boolean>.toggle(){
    value = !value
}

/** A state kept in step with this flow both ways while the composable is shown */
@Composable
fun <T> MutableStateFlow<T>.rememberAsMutableState(): MutableState<T> {
    // Keyed on the flow, so passing a different flow creates a new state and restarts the effect.
    val mutableState = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) {
        launch { snapshotFlow { mutableState.value }.collect(this@rememberAsMutableState::value::set) }
        // Runs in the effect coroutine itself and never returns, so the two-way sync ends only
        // when the effect is cancelled.
        collect(mutableState::value::set)
    }
    return mutableState
}
