/*
 * Stands in for Play Services' OnCompleteListener.
 */
package async;

public interface FailureListener {
    void onComplete(TaskResult task);
}
