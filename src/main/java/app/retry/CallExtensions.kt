package app.retry

import com.lt.dygzs.common.model.NetBean
import com.lt.lazy_people_http.call.Call

/** The reply's data; a failure is shown (or handed to [callback]) and cancels the caller */
suspend fun <T> Call<NetBean<T>>.requestData(callback: ((Int, String, Throwable?) -> Boolean)? = null): T =
    RequestRetry.requestData(this, callback)
