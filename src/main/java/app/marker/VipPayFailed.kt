/*
 * Marker data class holding one message string, compared by value.
 */
package app.marker

data class VipPayFailed(val message: String) : Marker
