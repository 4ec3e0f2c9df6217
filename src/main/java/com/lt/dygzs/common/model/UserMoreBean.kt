/*
 * Serializable extra user data where an absent fishNum decodes as 0 and id as null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class UserMoreBean(
    val fishNum: Int = 0,
    var id: Int? = null,
)
