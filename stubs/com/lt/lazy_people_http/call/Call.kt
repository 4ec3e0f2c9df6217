// Stand-in for the maker's lazy_people_http library (not to be had here): the Call interface,
// written from this app's callers. The app's own httpcall package implements it on Ktor.
package com.lt.lazy_people_http.call

import io.ktor.client.request.HttpRequestBuilder

/** One HTTP request, sent when it is awaited. */
interface Call<T> {
    /** Sends the request and returns its decoded reply */
    suspend fun await(): T

    /** Adds a step that edits the request before it is sent */
    fun config(block: HttpRequestBuilder.() -> Unit): Call<T>
}
