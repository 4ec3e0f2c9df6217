/*
 * Serializable holder for a token and openid, both nullable and defaulting to null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class WbLoginBean(
    var token: String? = null,
    var openid: String? = null
)
