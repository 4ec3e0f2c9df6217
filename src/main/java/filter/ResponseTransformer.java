/*
 * Hook for rewriting request text and result strings, given which RequestPart is being processed
 * and the request's details.
 */
package filter;

import request2.RequestInfo;

import app.request.RequestPart;

public interface ResponseTransformer {

    String encodeParameter(String str, RequestPart requestPart, RequestInfo requestInfo);

    String decodeResult(String str, RequestPart requestPart, RequestInfo requestInfo);
}
