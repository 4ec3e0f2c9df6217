/*
 * Serializable VIP plan record with price, month count, goods id, an optimal flag and an id.
 */
package com.lt.dygzs.common.model

import androidx.compose.runtime.Stable
import kotlinx.serialization.Serializable

@Serializable
@Stable
data class VipDataBean(
    val chinaAndroidMoney : Int = 0,
    var googleAndroidGoodsId:String?=null,
    val monthNumber     : Int = 0,
    var isOptimal       : Int = 0,
    val id       : Int? = null
){
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var moneyString:String?=null
}
