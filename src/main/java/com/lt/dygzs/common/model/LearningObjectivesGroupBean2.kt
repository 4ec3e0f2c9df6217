/*
 * Serializable learning objective group with an optional name and a mutable, nullable id.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
data class LearningObjectivesGroupBean2(val name: String? = null, var id: Int? = null)
