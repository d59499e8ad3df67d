/*
 * Stands in for HMS location-lite's HTTP request.
 */
package app.request;

public class HttpRequest {
}
