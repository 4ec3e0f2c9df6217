/*
 * Serializable update record that nests a file record; defaults let partial payloads decode, and
 * only file is reassignable.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class MUpdateBean(
    val version: String?=null,//显示的的版本号
    val versionCode: Int=0,
    val content:String? = null,//更新时的提示信息
    val md5: String? = null,//file中文件的md5
    var file: MFileInfoBean?=null,
    val systemType: Int = 0,
    val isForceUpdate:Int=0 ,
    val isStore:Int=0
)
