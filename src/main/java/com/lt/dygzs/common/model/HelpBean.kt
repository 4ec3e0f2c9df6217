/*
 * Serializable key/value pair with an isOpen flag that decoding treats as optional.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class HelpBean(val key: String, val value: String) {
    var isOpen = false
}
