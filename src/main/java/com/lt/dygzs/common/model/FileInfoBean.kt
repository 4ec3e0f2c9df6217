/*
 * Serializable file record; missing keys decode to a null path and zero file_class and fileSize.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class FileInfoBean(
    val path: String? = null,
    val file_class: Int = 0,
    val fileSize:Long = 0L
)
