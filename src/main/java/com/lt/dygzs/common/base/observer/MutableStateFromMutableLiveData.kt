/*
 * Compose MutableState whose reads come from the given State while writes go to the LiveData.
 */
package com.lt.dygzs.common.base.observer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.MutableLiveData

class MutableStateFromMutableLiveData<T : Any>(
    private val liveData: MutableLiveData<T>, private val state: State<T>
) : MutableState<T> {

    override var value: T
        get() = state.value
        set(value) {
            // setValue on LiveData must be called on the main thread.
            liveData.value = value
        }

    override operator fun component1(): T = value
    override operator fun component2(): (T) -> Unit = { value = it }

}
