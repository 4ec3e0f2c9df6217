/*
 * Wraps a key/value pair with Compose state for the UI's isOpen. The state is transient, so only
 * isOpen's backing field is serialized.
 */
package com.lt.dygzs.common.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 内部编辑时添加此临时属性以提供编辑UI,适用于列表等需要展开UI的编辑处,最后记得在处理时去除它(获得[HelpBean])
 */
@Serializable
class HelpBeanWithBuff @Deprecated("Do not directly call the constructor, instead use addBuff()") constructor(
    val key: String,
    val value: String,
    @Transient val _isOpen_state: MutableState<Boolean> = mutableStateOf(false),
) {
    // Backing field is serialized; the state mirrors it for the UI
    var isOpen: Boolean = _isOpen_state.value
        get() {
            // After decoding, the transient state is rebuilt as false while the field holds the
            // decoded value, so reading resyncs it.
            _isOpen_state.value = field
            return _isOpen_state.value
        }
        set(value) {
            // Writes update both, keeping the serialized and observed values equal.
            field = value
            _isOpen_state.value = value
        }

    /**
     * An open item stays open as a plain HelpBean.
     */
    fun removeBuff(): HelpBean =
        HelpBean(key = key, value = value).also { it.isOpen = isOpen }
}
