/*
 * Serializable group carrying its objectives; list has no default, so decoding fails without it.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class LearningObjectivesGroupBean3(val name:String? = null, var id: Int? = null, val list: List<LearningObjectivesBean2>)
