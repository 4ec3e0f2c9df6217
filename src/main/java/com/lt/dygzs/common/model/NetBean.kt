/*
 * Generic serializable response wrapper; data, msg and code default to null, null and 0 when
 * absent.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class NetBean<T>(
    val data: T? = null,
    val msg: String? = null,
    val code:Int = 0
)
