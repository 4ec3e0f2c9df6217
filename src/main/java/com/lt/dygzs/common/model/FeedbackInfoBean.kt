/*
 * Serializable feedback entry; every field has a default, so missing keys still decode, and only
 * id can be reassigned.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class FeedbackInfoBean(
    val content: String? = null,
    val contact: String? = null,
    val userId: Int = 0,
    val urls: List<String>? = null,
    val isSolve: Int = 0,
    var id:Int? = null,
    val moreText:String? = null,
    val createTime:Long = 0L
)
