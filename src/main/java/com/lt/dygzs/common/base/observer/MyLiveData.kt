/*
 * MutableLiveData subclass that adds no members, so it behaves exactly like MutableLiveData.
 */
package com.lt.dygzs.common.base.observer

import androidx.lifecycle.MutableLiveData

class MyLiveData<T> : MutableLiveData<T>() {

}
