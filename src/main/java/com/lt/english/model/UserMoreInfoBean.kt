package com.lt.english.model

import kotlinx.serialization.Serializable

/**
 * 用户信息的学习数据,比如说,今日背的单词数,今日练语法的数量等等信息
 */
@Serializable
class UserMoreInfoBean(
    val studyWordNum: Int? = 0, //今日背过的单词的数量
    val studyNum: Int? = 0,//今日练语法的数量
)
