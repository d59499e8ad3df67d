/*
 * Stands in for OkHttp's Route, the way a connection reached its server.
 */
package app.http;

public final class Route {
}
