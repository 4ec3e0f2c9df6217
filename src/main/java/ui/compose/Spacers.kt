package ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A gap of the given height in dp */
@Composable
fun HeightSpacer(height: Int) = Spacer(Modifier.height(height.dp))

/** A gap of the given width in dp */
@Composable
fun WidthSpacer(width: Int) = Spacer(Modifier.width(width.dp))

/** The colour of text on a coloured button */
val LocalTextColor = compositionLocalOf { Color.White }
