/*
 * Serializable record of one payment order; every property has a default, so decoding accepts
 * input missing any key.
 */
package com.lt.dygzs.common.model

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
class PayOrderInfo(
    val userId: Int = 0,
    val orderId: String? = null,
    val orderMoney: String? = null,
    val orderTitle: String? = null,
    val orderState: Int = 0,
    val orderType: Int = 0,
    val payMethod: Int = 0,
    val id: Int? = null,
    val payDate: String? = null
)
