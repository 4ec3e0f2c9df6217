package filter

import location.Location
import request2.RequestInfo

/**
 * Returns request and response text unchanged, whatever the location or request info.
 */
class PassThroughFilter : ResponseTransformer {
    override fun transformRequest(value: String, location: Location, info: RequestInfo): String {
        return value
    }

    override fun transformResponse(value: String, location: Location, info: RequestInfo): String {
        return value
    }
}
