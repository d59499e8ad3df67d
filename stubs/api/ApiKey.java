/*
 * Stands in for Play Services' key of an API in the API manager.
 */
package api;

public final class ApiKey {
}
