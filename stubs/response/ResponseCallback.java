/*
 * Stands in for two Play Services listeners that CallbackDispatcher also answers: a task's
 * completion and a list of results.
 */
package response;

import java.util.List;

import tasks.TaskResult;

public interface ResponseCallback {
    void onComplete(TaskResult task);

    void onResults(List results);
}
