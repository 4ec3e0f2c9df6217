package app.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue

/** The theme's own composition locals: none, so spreading it into a provider call supplies no values. */
@Composable
fun LocalProviders(): Array<ProvidedValue<*>> = arrayOf()
