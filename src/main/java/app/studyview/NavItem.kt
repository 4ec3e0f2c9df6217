package app.studyview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import E1.c

class NavItem(
    val getIconFun: @Composable () -> Painter,
    val getTextFun: () -> String,
    val badge: c?,
    val badgeOffset: ((Any?) -> Unit)? = null,
)
