/*
 * A singleton Placeable that reports every alignment line as unspecified and does nothing when
 * placed, so a layout can return it when there is no content to put on screen.
 */
package com.lt.compose_views.util

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

object NotPlace : Placeable() {
    override fun get(alignmentLine: AlignmentLine): Int = AlignmentLine.Unspecified

    override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {

    }
}
