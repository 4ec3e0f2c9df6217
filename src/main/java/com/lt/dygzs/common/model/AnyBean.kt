/*
 * Serializable class with no properties, so its JSON form is an empty object.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AnyBean
