package com.lt.english.model

// 含有子主题的学习目标分组
class LearningObjectivesGroupBean2(
    val name: String? = null, var id: Int? = null,
    val list: List<LearningObjectivesBean>
) {

}
