package com.lt.english._work.setting

import E1.SpKeys
import a1.SpUtil

// Stores every new value of the recommendation switch.
internal object PersistRecommendFlag : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = persistValue(it)

    fun persistValue(it: Boolean) {
        // RecommendSettingA reads its starting value from this same key.
        SpUtil.put(SpKeys.recommendKey, it)
    }
}
