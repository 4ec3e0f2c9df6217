/*
 * Serializable login-state record; only isLogin is optional, defaulting to true.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class QQLoginState(val key: String, val frontEnd: String, val startTime: Long, val language: String, val isLogin: Boolean = true) {
}
