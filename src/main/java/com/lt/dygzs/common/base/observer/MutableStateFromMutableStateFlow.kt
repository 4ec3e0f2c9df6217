/*
 * Compose MutableState whose reads come from the given State while writes go to the
 * MutableStateFlow; a value equal to the current one is conflated and emits nothing.
 */
package com.lt.dygzs.common.base.observer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.MutableStateFlow

class MutableStateFromMutableStateFlow<T>(private val mutableStateFlow: MutableStateFlow<T>, private val state: State<T>) : MutableState<T> {
    override var value: T
        get() = state.value
        set(value) {
            mutableStateFlow.value = value
        }

    override operator fun component1(): T = value
    override operator fun component2(): (T) -> Unit = { value = it }

}
