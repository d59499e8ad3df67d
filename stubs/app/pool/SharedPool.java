/*
 * Stands in for OkHttp's ConnectionPool.
 */
package app.pool;

public final class SharedPool {
}
