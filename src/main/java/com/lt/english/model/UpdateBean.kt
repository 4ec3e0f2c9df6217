/*
 * Serializable update record; every field has a default, used when input omits that key.
 */
package com.lt.english.model

import kotlinx.serialization.Serializable

@Serializable
class UpdateBean(
    val version: String? = null,//版本号
    val versionCode: Int = 0,//版本
    val content: String? = null,//描述
    val md5: String? = null,
    var file: FilesBean? = null,
    val systemType: Int = 0,
    val isForceUpdate: Int = 0,//是否强制更新  0 页面点击更新  1 强制更新

    )
