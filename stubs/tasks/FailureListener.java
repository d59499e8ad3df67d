/*
 * Stands in for Play Services' OnFailureListener.
 */
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
