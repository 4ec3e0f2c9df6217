/*
 * Marker data class holding one order id string, compared by value.
 */
package app.marker

data class VipPaySuccess(val orderId: String) : Marker
