/*
 * Stands in for Play Services' OnFailureListener under the name the passport screen's recognizer
 * callback uses: given a failed task's exception.
 */
package listeners;

public interface ExceptionListener {
    void onException(Exception e);
}
