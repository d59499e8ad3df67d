/*
 * Stands in for Play Services' OnFailureListener.
 */
package taskapi;

public interface FailureCallback {
    void onFailure(Exception exception);
}
