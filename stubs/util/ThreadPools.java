/*
 * Stands in for CameraX's executors: one that runs a job at once, and the main thread's.
 */
package util;

import android.os.Handler;
import android.os.Looper;

import executor.HandlerExecutor;

import java.util.concurrent.Executor;

public final class ThreadPools {
    private ThreadPools() {
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }

    public static HandlerExecutor mainThreadExecutor() {
        return new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }
}
