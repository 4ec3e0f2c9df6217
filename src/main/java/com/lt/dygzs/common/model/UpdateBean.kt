/*
 * Serializable update record holding version name and code, content text, an MD5 string and
 * optional file info, plus integer fields that default to 0 when absent.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class UpdateBean (
    val version:String? = null,
    val versionCode:Int = 0,
    val content:String? = null,
    val md5:String? = null,
    var file:FileInfoBean? = null,
    val systemType:Int = 0,
    val isForceUpdate:Int = 0,
    val isStore:Int = 0

)
