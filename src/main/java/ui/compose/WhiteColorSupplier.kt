/*
 * Supplies Color.White through a named function and through invoke.
 */
package ui.compose

import androidx.compose.ui.graphics.Color

object WhiteColorSupplier : () -> Color {
    fun whiteColor(): Color = Color.White
    override fun invoke(): Color {
        return whiteColor()
    }

}
