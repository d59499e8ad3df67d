/*
 * Stands in for Guava's FutureCallback failure half.
 */
package app.work;

public interface FailureListener {
    void onError(Throwable error);
}
