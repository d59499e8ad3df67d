/*
 * Stands in for the response a pending request receives.
 */
package platform;

public final class Response {
}
