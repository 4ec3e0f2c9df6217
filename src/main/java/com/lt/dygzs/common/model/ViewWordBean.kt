/*
 * Holds a serializable word entry with its translations and phonetics, plus a Compose-observable
 * selection flag kept outside the constructor.
 */
package com.lt.dygzs.common.model

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.serialization.Serializable

@Serializable
class ViewWordBean(
    val word: String? = null,
    val translates: List<PartAndTranslate>? = null,
    var id: Int? = null,
    val ukPhonetic: String? = null,
    val usaPhonetic: String? = null,
) {
    /**
     * Backed by Compose state, so setting it recomposes readers; kotlinx.serialization skips
     * delegated properties, so decoded beans start unselected.
     */
    var isSelect by mutableStateOf(false)

    @Immutable
    @Serializable
    class PartAndTranslate(val part: String? = null, var translate: String? = null)
}
