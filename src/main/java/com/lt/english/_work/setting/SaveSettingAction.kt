package com.lt.english._work.setting

import W.State
import q1.toggle

// Click handler of the recommendation switch icon.
internal class SaveSettingAction(private val state: State<Boolean>) : () -> Unit {
    override fun invoke() = saveSetting()

    /**
     * No storage call is made here; saving is done by PersistRecommendFlag.
     */
    fun saveSetting() {
        toggle(state)
    }
}
