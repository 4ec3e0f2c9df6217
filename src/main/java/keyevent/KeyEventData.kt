/*
 * Describes a keyboard shortcut as a key plus Ctrl, Alt and Shift flags, together with the action
 * to run. Two instances compare as equal when they share that combination.
 */
package keyevent

import androidx.compose.ui.input.key.Key

class KeyEventData(
    val key: Key,
    val isCtrl: Boolean = false,
    val isAlt: Boolean = false,
    val isShift: Boolean = false,
    val listener: () -> Unit
) {
    // The listener takes no part in equality, hashing or the string form.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is KeyEventData) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (isCtrl != other.isCtrl) {
            return false
        }
        if (isAlt != other.isAlt) {
            return false
        }
        return isShift == other.isShift
    }

    override fun hashCode(): Int {
        // Mixes the same four fields that equals compares, in the same order, so equal instances
        // hash alike; for example, Ctrl+S and Ctrl+Shift+S differ only in the last term.
        return ((key.hashCode() * 31 + isCtrl.hashCode()) * 31 + isAlt.hashCode()) * 31 + isShift.hashCode()
    }

    override fun toString(): String {
        return "KeyEventData(key=$key, isCtrl=$isCtrl, isAlt=$isAlt, isShift=$isShift)"
    }
}
