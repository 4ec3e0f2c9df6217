/*
 * Serializable holder for a payment order id and optional prepay fields, all kept as strings.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable

@Serializable
class WxPayInfo(
    val orderId: String,
    val appid: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageVal: String?,
    val nonceStr: String?,
    val timestamp: String?,
    val sign: String?,
)
