/*
 * Serializable token response whose snake_case property names are also its JSON keys.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class HWTokenInfo(
    val access_token:String,
    val expires_in:Int,
    val id_token:String,
    val refresh_token:String,
    val scope:String,
    val token_type:String
)
