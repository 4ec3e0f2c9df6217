/*
 * Serializable learning objective; learningObjectivesGroupId links it to a group and is 0 when the
 * input omits it.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
data class LearningObjectivesBean2(
    val name: String? = null,
    val content: String? = null,
    val learningObjectivesGroupId: Int = 0,
    var id: Int? = null,
)
