/*
 * Stands in for CameraX's future callback: the outcome of a future, a value or a failure.
 */
package app.tasks;

public interface ResultListener {
    void onSuccess(Object result);

    void onFailure(Throwable failure);
}
