package app.json;

import types.RequestContext;

/**
 * Converts between objects and JSON text, with the request context passed to each conversion.
 */
public interface JsonCodec {
    String serialize(Object obj, RequestContext requestContext);
    Object deserialize(String str, RequestContext requestContext);
}
