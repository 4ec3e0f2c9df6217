package com.lt.dygzs.common.base.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory : ViewModelProvider.Factory {
    private var savedStateHandle: SavedStateHandle? = null

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requires a public constructor taking exactly one SavedStateHandle; savedStateHandle is
        // never assigned here, so null is passed.
        return modelClass.getConstructor(SavedStateHandle::class.java).newInstance(savedStateHandle) as T
    }
}
