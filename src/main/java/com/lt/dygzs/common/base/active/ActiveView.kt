/*
 * Shows an ActiveView's content in a Box and keeps the view enabled only while this composable is
 * in composition.
 */
package com.lt.dygzs.common.base.active

import active.ActiveView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier

@Composable
fun ActiveView(view: ActiveView, modifier: Modifier = Modifier) {
    // Unit key makes the effect run once on entry, with disposal on exit.
    DisposableEffect(Unit) {
        view.setEnabled(true)
        onDispose {
            view.setEnabled(false)
        }
    }
    Box(modifier) {
        with(view) { ComposeContent() }
    }
}
