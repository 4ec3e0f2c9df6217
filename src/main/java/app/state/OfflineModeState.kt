/*
 * Keeps an observable offline-mode flag that is read once from stored preferences and is false if
 * unset; setOfflineMode changes only the in-memory state.
 */
package app.state

import app.config.SubModuleConfigHolder
import androidx.compose.runtime.mutableStateOf
import com.lt.dygzs.common.utils.PreferenceStore

/** 离线模式状态，初始值从 SP 读取。 */
object OfflineModeState {

    private val offlineMode = mutableStateOf(
        PreferenceStore.getBoolean(SubModuleConfigHolder.config.keys().offlineModeKey(), false)
    )

    fun setOfflineMode(value: Boolean) {
        offlineMode.value = value
    }

    fun isOfflineMode(): Boolean = offlineMode.value
}
