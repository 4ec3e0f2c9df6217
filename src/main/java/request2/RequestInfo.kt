/*
 * Describes one request: its URL, query and form parameters, expected return KType, method,
 * headers and function annotations. The class overrides equals and hashCode so that the parameter,
 * form-parameter and header arrays are compared by their contents rather than by identity. That
 * way, two instances built from separate but equal arrays match, and they can serve as the same
 * map key.
 */
package request2

import request.RequestMethod
import kotlin.reflect.KType

data class RequestInfo(
    val url: String,
    val parameters: Array<String?>?,
    val formParameters: Array<String?>?,
    val returnType: KType,
    val requestMethod: RequestMethod?,
    val headers: Array<String>?,
    val functionAnnotations: Array<Annotation>?
) {

    /**
     * For each of the three content-compared arrays, two nulls match and a null never matches a
     * non-null array. Otherwise the elements are compared pairwise in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestInfo) return false
        if (url != other.url) return false
        if (parameters != null) {
            if (other.parameters == null) return false
            if (!parameters.contentEquals(other.parameters)) return false
        } else if (other.parameters != null) return false
        if (formParameters != null) {
            if (other.formParameters == null) return false
            if (!formParameters.contentEquals(other.formParameters)) return false
        } else if (other.formParameters != null) return false
        if (returnType != other.returnType) return false
        if (requestMethod != other.requestMethod) return false
        if (headers != null) {
            if (other.headers == null) return false
            if (!headers.contentEquals(other.headers)) return false
        } else if (other.headers != null) return false
        if (functionAnnotations != other.functionAnnotations) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // Each field is folded in with the usual 31 multiplier, and a null field adds 0. For
        // example, if only url is set with hash h, the first step gives 31*h + 0.
        result = 31 * result + (parameters?.contentHashCode() ?: 0)
        result = 31 * result + (formParameters?.contentHashCode() ?: 0)
        result = 31 * result + returnType.hashCode()
        result = 31 * result + (requestMethod?.hashCode() ?: 0)
        result = 31 * result + (headers?.contentHashCode() ?: 0)
        result = 31 * result + (functionAnnotations?.hashCode() ?: 0)
        return result
    }
}
