package com.lt.english.model

import kotlinx.serialization.Serializable

// 学习目标分组
@Serializable
class LearningObjectivesGroupBean(val name: String? = null, var id: Int? = null)
