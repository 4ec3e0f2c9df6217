/*
 * Serializable bean of an order id and a payment info string, both required.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AliPayInfo(val orderId:String,val payInfo:String){
}
