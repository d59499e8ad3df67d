/*
 * Stands in for CameraView's camera orchestrator: its jobs, the lock over them, the engine
 * callback, and a logger writing to the Android log (levels 0 to 3: verbose, info, warning,
 * error).
 */
package app.orchestrator;

import android.util.Log;

import java.util.ArrayDeque;

public final class Orchestrator {
    public static final Logger LOG = new Logger();
    public final Object lock = new Object();
    public final ArrayDeque<Job> jobs = new ArrayDeque<>();
    public Callback callback;

    public static void removeJob(Orchestrator orchestrator, Job job) {
        orchestrator.jobs.remove(job);
    }

    public static final class Callback {
        public Object target;
    }

    public static final class Logger {
        private static final int[] PRIORITIES = {Log.VERBOSE, Log.INFO, Log.WARN, Log.ERROR};

        public void log(int level, Object... data) {
            StringBuilder text = new StringBuilder();
            for (Object item : data) {
                text.append(item).append(' ');
            }
            Log.println(PRIORITIES[level], "CameraOrchestrator", text.toString().trim());
        }
    }
}
