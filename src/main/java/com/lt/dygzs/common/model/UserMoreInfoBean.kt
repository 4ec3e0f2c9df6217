/*
 * Serializable holder whose missing fields decode as 0 or false; the two counters also accept
 * null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class UserMoreInfoBean(
    val studyWordNum :Int? = 0,
    val studyNum :Int? = 0,
    val isShowAddFriendRed : Boolean = false
)
