/*
 * Holds a navigation entry's icon and text providers, plus an optional target class and click
 * handler.
 */
package app.studyview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import kotlin.reflect.KClass

class NavItem(
    val iconFun: @Composable () -> Painter,
    val textFun: () -> String,
    val jumpTarget: KClass<*>? = null,
    val onClick: ((StudyViewModel) -> Unit)? = null,
)
