/*
 * Holds a user's profile fields as a kotlinx-serializable class; every field is nullable and
 * defaults to null, so a key missing from decoded input is left null.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class HWLoginBean {
    var openID: String? = null
        /**
         * Private setters leave each field read-only to code outside this class.
         */
        private set
    var unionID: String? = null
        private set
    var displayName: String? = null
        private set
    var displayNameFlag: Int? = null
        private set
    var headPictureURL: String? = null
        private set
    var mobileNumber: String? = null
        private set
    var email: String? = null
        private set
    var purePhoneNumber: String? = null
        private set
    var phoneCountryCode: String? = null
        private set
}
