/*
 * Top-level accent colors with getter functions that return them; the JVM names on two properties
 * keep their generated getters from clashing with these functions.
 */
package app.compose.theme

import androidx.compose.ui.graphics.Color

@get:JvmName("primaryAccentColor")
val primaryAccent = Color(233, 100, 73)
val primaryColorDark = Color(0xFFFFB319)
@get:JvmName("accentWhiteColor")
val accentWhite = Color(0XFFAB5200)

private val accentBlack = Color(0XFFFFE3BD)
/**
 * The accents, also read through these getters.
 */
fun getPrimaryAccent(): Color {
    return primaryAccent
}

fun getAccentWhite(): Color {
    return accentWhite
}

fun getAccentBlack(): Color {
    return accentBlack
}
