/*
 * Serializable VIP plan record: price, goods id, months, optimal flag, creation time.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable

@Serializable
class VipDataBean(
    val chinaAndroidMoney: Int = 0,
    val googleAndroidGoodsId:Int = 0,
    val monthNumber:Int = 0,
    val isOptimal:Int = 0,
    val id:Int? = null,
    val createTime:Int
)
