/*
 * Stands in for CameraX's CameraXExecutors: the main thread, the caller's thread, and a pool of
 * background threads for blocking work.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import executor.HandlerExecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static final ExecutorService IO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "CameraX-io");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPools() {
    }

    public static HandlerExecutor mainExecutor() {
        return new HandlerExecutor(new Handler(Looper.getMainLooper()));
    }

    public static Executor directExecutor() {
        return Runnable::run;
    }

    public static Executor ioExecutor() {
        return IO;
    }
}
