/*
 * Serializable holder pairing an order id with its payment info string.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AliPayInfoBean(val orderId: String, val payInfo: String)
