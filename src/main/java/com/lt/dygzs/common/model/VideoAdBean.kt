/*
 * Serializable record of a type, a user id and a key; decoding fails if any field is missing.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class VideoAdBean (
    val type :Int,
    val userId :Int,
    val key :String
)
