/*
 * Stands in for Kotlin's Continuation, under the name the code uses.
 */
package app.async;

public interface Resumable {
}
