package com.lt.english._work.setting

import W1.MutableLiveData

// Click handler of the recommendation switch icon.
internal class SaveSettingAction(private val state: MutableLiveData<Boolean>) : () -> Unit {
    override fun invoke() = saveSetting()

    /**
     * Flips the LiveData; no storage call is made here, saving is done by PersistRecommendFlag,
     * which observes it.
     */
    fun saveSetting() {
        state.value = state.value != true
    }
}
