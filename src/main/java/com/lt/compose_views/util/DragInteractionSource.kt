/*
 * Implements an interaction source that passes each DragInteraction received through emit or
 * tryEmit to a stored callback and ignores all other interaction types.
 */
package com.lt.compose_views.util

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class DragInteractionSource : MutableInteractionSource {

    /**
     * A fresh empty flow is returned on each read, so collectors of this source complete at once
     * and never receive a value.
     */
    override val interactions: Flow<Interaction>
        get() = flowOf()

    private var onInteraction: (DragInteraction) -> Unit = {}

    override suspend fun emit(interaction: Interaction) {
        (interaction as? DragInteraction)?.let {
            onInteraction.invoke(it)
        }

    }

    override fun tryEmit(interaction: Interaction): Boolean {
        (interaction as? DragInteraction)?.let {
            onInteraction.invoke(it)
        }

        // Success is reported for every interaction, including the non-drag ones that were
        // ignored, so a caller never sees an emit rejected.
        return true
    }
}
