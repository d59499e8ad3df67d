/*
 * Stands in for HMS location-lite's level interceptor.
 */
package app.interceptor;

public final class LevelInterceptor {
    public int level;
}
