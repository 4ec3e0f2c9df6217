/*
 * Serializable holder of three optional strings; each defaults to null when absent from the input.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class IpBean(
    val cip: String? = null,
    val cid: String? = null,
    val cname: String? = null,
)
