package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

/** The backend's target groups, with the phrases of all groups */
@Serializable
class GroupsAndPhrasesBean(
    val groups: List<LearningObjectivesGroupBean2> = emptyList(),
    val phrases: List<LearningObjectivesBean2> = emptyList()
)
