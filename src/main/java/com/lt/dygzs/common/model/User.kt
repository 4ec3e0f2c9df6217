/*
 * Holds a serializable user record; every field defaults to null so partial data decodes, only
 * token can be reassigned, and name falls back to username when nick is null or empty.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: Int? = null,
    var token: String? = null,
    val username: String? = null,
    val nick: String? = null,
    val headUrl: String? = null,
    val email: String? = null,
    val isTest: Boolean? = null,
    val isVip: Boolean? = null,
    val vipEndTime: Int? = null,
    val longId: String? = null,
) {

    /** 显示名称 */
    val name: String?
        get() = nick.takeIf { it.isNullOrEmpty().not() } ?: username
}
