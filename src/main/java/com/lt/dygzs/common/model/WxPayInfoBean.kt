/*
 * Same fields as WxPayInfo: a non-null order id and nullable string payment parameters,
 * serializable.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

/**
 * Missing keys fail decoding even for nullable fields, since none has a default.
 */
@Serializable
class WxPayInfoBean(
    val orderId: String,
    val appid: String?,
    val partnerId: String?,
    val prepayId: String?,
    val packageVal: String?,
    val nonceStr: String?,
    val timestamp: String?,
    val sign: String?
)
