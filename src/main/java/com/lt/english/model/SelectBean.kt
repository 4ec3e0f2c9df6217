/*
 * Serializable wrapper pairing an optional value with a selection flag.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable

@Serializable
class SelectBean<T>() {
    var isSelect: Boolean = false
    var progress: Int = 0
    var t: T? = null

    /**
     * Progress keeps its default of 0.
     */
    constructor(isSelect: Boolean, t: T?) : this() {
        this.isSelect = isSelect
        this.t = t
    }
}
