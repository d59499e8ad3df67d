/*
 * Stands in for Play Services' OnCompleteListener.
 */
package app.tasks;

import tasks.TaskResult;

public interface ResultCallback {
    void onComplete(TaskResult result);
}
