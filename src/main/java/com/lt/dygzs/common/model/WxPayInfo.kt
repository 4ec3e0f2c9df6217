/*
 * Carries one order id plus payment parameters, all as strings, for kotlinx.serialization.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present, nulls included.
 */
@Serializable
class WxPayInfo(
    val orderId: String,
    val appid: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageVal: String?,
    val nonceStr: String?,
    val timestamp: String?,
    val sign: String?
)
