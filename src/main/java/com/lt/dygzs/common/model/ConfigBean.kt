/*
 * Serializable configuration; no property has a default, so decoding fails unless every field is
 * present.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class ConfigBean(
    val isShowVip: Boolean,
    val isShowRewardVideoVip: Boolean,
    val lockupVideoVipDays: Int, val adConfig: List<AdConfig>
)
