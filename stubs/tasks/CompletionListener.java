/*
 * Stands in for Play Services' OnCompleteListener as the location settings check uses it.
 */
package tasks;

public interface CompletionListener {
    void handleCheckResult(TaskResult result);
}
