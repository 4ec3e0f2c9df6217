/*
 * Exposes preference values as MutableStateFlows that write themselves back. Each flow starts with
 * the stored value, and a collector launched in the given scope saves every later value.
 * rememberBooleanState and rememberToMutableState turn the boolean flow into Compose state.
 */
package com.lt.dygzs.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lifecycle.ActivePage
import app.compose.theme.collectToMutableState
import app.compose.theme.rememberAsMutableState
import kotlinx.coroutines.flow.MutableStateFlow

context(scope: CoroutineScope)
fun rememberBooleanState(key: Int, defaultValue:Boolean = false) = createBooleanFlow(key,defaultValue).collectToMutableState()

context(scope: CoroutineScope)
fun createBooleanFlow(key: Int, defaultValue:Boolean) = MutableStateFlow(PreferenceStore.getBoolean(key, defaultValue))
    .apply {
        // The collector lives as long as the scope; after the scope is cancelled, changes stay in
        // memory only.
        scope.launch {
            // The first collected value is the one just read from preferences, so it is skipped
            // rather than written back. StateFlow drops equal consecutive values, so only changes
            // are saved.
            var isFirst = true
            collect {
                if (isFirst) {
                    isFirst = false
                }else
                PreferenceStore.putBoolean(key, it)
            }
        }
    }

context(scope: CoroutineScope)
fun createIntFlow(key: Int, defaultValue:Int) =
    MutableStateFlow(PreferenceStore.getInt(key, defaultValue)
    )
        .apply {
            scope.launch {
                var isFirst = true
                collect {
                    if (isFirst) {
                        isFirst = false
                    }else
                    PreferenceStore.putInt(key, it)
                }
            }
        }

context(page: ActivePage)
/**
 * remember keeps one flow across recompositions; without it, every recomposition would launch
 * another collector. The flow writes back while the page's scope runs.
 */
@Composable
fun rememberToMutableState(key: Int, defaultValue:Boolean = false) = remember { with(page.getScope()) { createBooleanFlow(key,defaultValue) } }.rememberAsMutableState()
