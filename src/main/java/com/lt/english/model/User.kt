package com.lt.english.model

import kotlinx.serialization.Serializable

/**
 * @param id 用户id
 * @param token 用户token
 * @param username 用户名
 * @param nick 用户昵称
 * @param headUrl 头像地址
 * @param email 邮箱
 * @param isTest 是否是体验用户
 * @param isVip 是否是vip
 * @param vipEndTime vip结束时间
 */
@Serializable
data class User(
    val id:Int? = null,
    var token:String? = null,
    val username:String? = null,
    val nick:String? = null,
    val headUrl:String? = null,
    val email:String? = null,
    val isTest:Boolean? = null,
    val isVip:Boolean? = null,
    val vipEndTime:Int? = null,
)
