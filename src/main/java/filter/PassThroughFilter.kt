/*
 * Implements ResponseTransformer without changing anything: parameters and results are returned as
 * given, whatever the location or request info.
 */
package filter

import app.request.RequestPart
import request2.RequestInfo

class PassThroughFilter : ResponseTransformer {
    override fun encodeParameter(value: String, location: RequestPart, info: RequestInfo): String {
        return value
    }

    override fun decodeResult(value: String, location: RequestPart, info: RequestInfo): String {
        return value
    }
}
