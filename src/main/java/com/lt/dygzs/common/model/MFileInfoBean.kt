/*
 * Serializable file record; every field has a default, so absent keys still decode.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class MFileInfoBean(
    val path: String? = null,//文件路径
    val file_class: Int = 0,
    val fileSize: Long = 0//大小
)
