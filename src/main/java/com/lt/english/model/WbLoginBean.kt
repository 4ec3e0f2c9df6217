/*
 * Serializable holder for an optional, mutable login token and openid.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable

@Serializable
class WbLoginBean(
    var token: String? = null,
    var openid: String? = null
) {

}
