/*
 * Adapts a creator lambda to ViewModelProvider.Factory and can itself be called as that lambda;
 * both create overloads ignore extras, pass the requested class to the creator, and cast the
 * result to T without a check.
 */
package com.lt.dygzs.common.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory<VM : BaseViewModelAndroid>(creator: (Class<*>) -> VM) :
    ViewModelProvider.Factory, (Class<*>) -> VM {
    private var creator: (Class<*>) -> VM

    init {
        this.creator = creator
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return invoke(modelClass) as T
    }

    override fun invoke(p1: Class<*>): VM {
        return creator.invoke(p1)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
