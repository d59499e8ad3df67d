/*
 * Stands in for Play Services' OnCompleteListener: told when a task is complete.
 */
package tasks;

public interface CompleteListener {
    void onComplete(Task task);
}
