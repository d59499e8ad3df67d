/*
 * Stands in for CameraX's executors: callbacks run on the calling thread.
 */
package camerautil;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class ThreadPools {
    private ThreadPools() {
    }

    public static Executor callbackExecutor() {
        return MoreExecutors.directExecutor();
    }
}
