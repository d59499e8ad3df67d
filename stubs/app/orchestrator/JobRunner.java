/*
 * Stands in for CameraView's running job: the job and its orchestrator.
 */
package app.orchestrator;

public final class JobRunner {
    public Job job;
    public Orchestrator orchestrator;
}
