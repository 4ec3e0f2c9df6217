/*
 * Names the piece of a request or its response that a transformer is currently handling.
 */
package app.request;

public enum RequestPart {
    ParameterKey,
    ParameterValue,
    HeaderKey,
    HeaderValue,
    Url,
    Result
}
