/*
 * Serializable record whose group id defaults to zero when absent; id alone is mutable and may
 * stay null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
data class LearningObjectivesBean(
    val name: String? = null,
    val content: String? = null,
    val learningObjectivesGroupId: Int = 0,
    var id: Int? = null
)
