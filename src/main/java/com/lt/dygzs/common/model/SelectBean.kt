/*
 * Serializable holder that pairs an optional value of type T with a selection flag and an integer
 * progress.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class SelectBean<T>() {
    var isSelect:Boolean = false
    var progress:Int = 0
    var t:T? = null

    /**
     * Sets only the flag and value, so progress keeps its default of 0.
     */
    constructor(isSelect: Boolean, t: T?) : this() {
        this.isSelect = isSelect
        this.t = t
    }
}
