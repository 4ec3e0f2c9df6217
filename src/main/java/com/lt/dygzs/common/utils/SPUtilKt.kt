package com.lt.dygzs.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.scope.ComposeScope
import app.state.collectToMutableState
import app.state.rememberAsMutableState
import kotlinx.coroutines.flow.MutableStateFlow

context(ComposeScope)
fun rememberBooleanState(key: Int, defaultValue:Boolean = false) = createBooleanFlow(key,defaultValue).collectToMutableState()

context(ComposeScope)
/**
 * The flow starts at the stored value and writes each later change back to preferences while the
 * scope runs.
 */
fun createBooleanFlow(key: Int, defaultValue:Boolean) = MutableStateFlow(PreferenceStore.getBoolean(key, defaultValue))
    .apply {
        this@ComposeScope.launch {
            var isFirst = true
            collect {
                // collect first delivers the initial value that was just read, so it is skipped to
                // avoid writing it straight back.
                if (isFirst) {
                    isFirst = false
                }else
                PreferenceStore.putBoolean(key, it)
            }
        }
    }

context(ComposeScope)
fun createIntFlow(key: Int, defaultValue:Int) =
    MutableStateFlow(PreferenceStore.getInt(key, defaultValue)
    )
        .apply {
            this@ComposeScope.launch {
                var isFirst = true
                collect {
                    if (isFirst) {
                        isFirst = false
                    }else
                    PreferenceStore.putInt(key, it)
                }
            }
        }

context(ComposeScope)
/**
 * remember keeps one flow across recompositions; without it, every recomposition would launch
 * another collector.
 */
@Composable
fun rememberToMutableState(key: Int, defaultValue:Boolean = false) = remember { createBooleanFlow(key,defaultValue) }.rememberAsMutableState()
