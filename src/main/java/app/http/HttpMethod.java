/*
 * Lists the standard HTTP request methods as constants, in alphabetical order.
 */
package app.http;

public enum HttpMethod {
    CONNECT,
    DELETE,
    GET,
    HEAD,
    OPTIONS,
    PATCH,
    POST,
    PUT,
    TRACE
}
