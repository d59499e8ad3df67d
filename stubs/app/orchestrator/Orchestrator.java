/*
 * Stands in for CameraView's camera orchestrator: its jobs, the lock over them, the engine
 * callback, and its logger.
 */
package app.orchestrator;

import java.util.ArrayDeque;

import logging.Logger;

public final class Orchestrator {
    public static final Logger LOG = Logger.create("CameraOrchestrator");
    public final Object lock = new Object();
    public final ArrayDeque<Job> jobs = new ArrayDeque<>();
    public Callback callback;

    public static void removeJob(Orchestrator orchestrator, Job job) {
        orchestrator.jobs.remove(job);
    }

    public static final class Callback {
        public Object target;
    }
}
