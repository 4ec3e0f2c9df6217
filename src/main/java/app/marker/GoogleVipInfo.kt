/*
 * Pairs an integer status with a private id string that only this class can read.
 */
package app.marker

class GoogleVipInfo(
    val status: Int,
    private val googleVipId: String
)
