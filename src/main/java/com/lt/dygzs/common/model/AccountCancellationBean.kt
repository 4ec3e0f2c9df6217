/*
 * Serializable bean with optional text and an integer timeS defaulting to 10.
 */
package com.lt.dygzs.common.model

import kotlinx.serialization.Serializable

@Serializable
class AccountCancellationBean(
    val text: String? = null
       ,val timeS:Int=10){
}
