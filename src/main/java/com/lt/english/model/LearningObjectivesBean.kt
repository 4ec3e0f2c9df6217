package com.lt.english.model

import kotlinx.serialization.Serializable

// 学习目标
@Serializable
data class LearningObjectivesBean(val name:String?=null,val content:String?=null,val learningObjectivesGroupId:Int=0, var id:Int?=null) {
}
