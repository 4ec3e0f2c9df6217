package request

/** The request method under the name the service and RequestInfo use */
typealias RequestMethod = com.lt.lazy_people_http.request.FieldType
