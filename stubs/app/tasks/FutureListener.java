/*
 * Stands in for Guava's FutureCallback as CameraX uses it: the value or the failure of a future.
 */
package app.tasks;

public interface FutureListener {
    void onResult(Object result);

    void onError(Throwable error);
}
