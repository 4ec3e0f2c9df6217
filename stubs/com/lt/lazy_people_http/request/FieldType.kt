// Stand-in for the maker's lazy_people_http library (not to be had here): where a request puts
// its fields, written from this app's callers.
package com.lt.lazy_people_http.request

/** GET_QUERY sends the fields in the query, POST_FIELD as a form body */
enum class FieldType { GET_QUERY, POST_FIELD }
