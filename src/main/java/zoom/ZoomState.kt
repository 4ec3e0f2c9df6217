/*
 * Holds scale, offset and rotation as Compose state so that readers recompose on change; the
 * defaults mean no transform.
 */
package zoom

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset

/**
 * 缩放状态保持类
 */
class ZoomState {
    var scale by mutableStateOf(1f)
    var offset by mutableStateOf(Offset.Zero)
    var rotation by mutableStateOf(0f)
}
