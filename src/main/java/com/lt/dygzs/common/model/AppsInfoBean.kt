/*
 * Serializable app details; every property is nullable with a null default, so decoding accepts
 * input that lacks any field.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AppsInfoBean(
    val appName: String? = null,
    val appEnglishName: String? = null,
    val appContent: String? = null,
    val imageUrl: String? = null,
    val apkUrl: String? = null,
    val appMainPage: String? = null,
)
