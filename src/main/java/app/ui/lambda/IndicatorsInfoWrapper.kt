/*
 * Holds an IndicatorsInfo in a private field and exposes no members.
 */
package app.ui.lambda

class IndicatorsInfoWrapper(private val indicatorsInfo: IndicatorsInfo)
