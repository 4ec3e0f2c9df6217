package com.lt.dygzs.common.base.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory(private val savedStateHandle: SavedStateHandle) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires a public constructor taking exactly one SavedStateHandle, which gets the
        // factory's handle.
        return modelClass.getConstructor(SavedStateHandle::class.java).newInstance(savedStateHandle) as T
    }
}
