package app.retry

import com.lt.dygzs.common.model.NetBean
import com.lt.lazy_people_http.call.Call

/** The reply's data; a failure is shown (or handed to [callback]) and cancels the caller */
suspend fun <T> Call<NetBean<T>>.requestData(callback: ((Int, String, Throwable?) -> Boolean)? = null): T =
    RequestRetry.requestData(this, callback)

/** True when the backend accepts the call and answers true; a refusal is shown as a toast */
suspend fun awaitResult(call: Call<NetBean<Boolean>>): Boolean = RequestRetry.executeRequest(call) == true

/**
 * Without its own JVM name, this extension would clash with the top-level awaitResult, as both
 * compile to awaitResult(Call, Continuation).
 */
@JvmName("awaitResultOf")
suspend fun Call<NetBean<Boolean>>.awaitResult(): Boolean = awaitResult(this)

/** Sends the call; a failure is neither shown nor thrown */
suspend fun <T> awaitQuietly(call: Call<NetBean<T>>): T? = RequestRetry.executeRequest(call) { _, _, _ -> true }
