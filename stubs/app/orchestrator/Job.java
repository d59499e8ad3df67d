/*
 * Stands in for CameraView's orchestrator job: a name, whether its errors go to the engine, and
 * the completion that it settles.
 */
package app.orchestrator;

import async.TaskCompletion;

public final class Job {
    public String name;
    public boolean dispatchExceptions;
    public final TaskCompletion source = new TaskCompletion();
}
