/*
 * Stands in for Play Services' OnCompleteListener.
 */
package app.tasks;

import app.work.TaskResult;

public interface ResultCallback {
    void onComplete(TaskResult result);
}
