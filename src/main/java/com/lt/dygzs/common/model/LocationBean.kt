/*
 * Serializable models for a location lookup result: status, message, address, city details and a
 * point, each field defaulted so kotlinx decoding accepts missing keys; LocationCache holds
 * coordinates as doubles.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Suppress("unused")
@Serializable
class LocationBean(
    var address: String? = null,
    var content: Content? = null,
    var status: Int = 0,
    var message: String? = null,
) {
    @Serializable
    class Content(
        var address: String? = null,
        var address_detail: AddressDetail? = null,
        var point: Point? = null,
    ) {
        @Serializable
        class AddressDetail(
            var city: String? = null,
            var city_code: Int = 0,
            var province: String? = null,
        )

        /**
         * Coordinates are kept as strings here, unlike the Double pair in LocationCache.
         */
        @Serializable
        class Point(
            var x: String? = null,
            var y: String? = null
        )
    }

    @Serializable
    class LocationCache(val x: Double, val y: Double)
}
