/*
 * Turns a drawable's name into a Compose Painter.
 */
package app.painter

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

/** Loads the app's drawables by resource name. */
object PainterLoader {
    @Composable
    fun load(name: String): Painter {
        val context = LocalContext.current
        // getIdentifier answers 0 for an unknown name, and painterResource cannot load that id.
        return painterResource(context.resources.getIdentifier(name, "drawable", context.packageName))
    }
}
