/*
 * Exposes two process-wide snapshot lists as extension properties on ComposeActivityStack. Each
 * access returns the same top-level list, so every caller shares one list, and composables reading
 * it recompose when it changes.
 */
package app.config

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.stack.ComposeActivityStack

private val sharedStates = mutableStateListOf<Any?>()

/** 共享状态列表 */
val ComposeActivityStack.sharedStateList: SnapshotStateList<Any?> get() = sharedStates

private val singleInstances = mutableStateListOf<com.lt.dygzs.common.base.active.BaseComposeActivity>()

/** 单实例页面列表 */
val ComposeActivityStack.singleInstanceActivities: SnapshotStateList<com.lt.dygzs.common.base.active.BaseComposeActivity> get() = singleInstances
