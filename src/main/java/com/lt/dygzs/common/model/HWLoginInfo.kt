/*
 * Serializable carrier for an auth code, two IDs and an ID token; each value defaults to null when
 * not given.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class HWLoginInfo(
    val authCode: String? = null,
    val openID: String? = null,
    val unionID: String? = null,
    val idToken: String? = null,

    ) {
}
