package androidx.compose.ui.modifier

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

/**
 * A [Modifier.Element] that provides [value] for [key].
 */
@Stable
interface ModifierLocalProvider<T : Any?> : Modifier.Element {
    /**
     * The key for this [ModifierLocalProvider].
     */
    val key: ProvidableModifierLocal<T>

    /**
     * The value that this [ModifierLocalProvider] provides for [key].
     */
    val value: T
}
