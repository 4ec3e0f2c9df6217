package com.lt.english.model

import kotlinx.serialization.Serializable

/**
 * @Serializable 必须注解 序列化时需要
 */
@Serializable//必须注解 序列化时需要
class NetBean<T>(
    val data: T? = null,
    val msg: String? = null,
    val code: Int = 0,
)
