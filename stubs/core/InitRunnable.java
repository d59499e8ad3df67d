/*
 * Stands in for CameraX's initialization job. This app's flows start no CameraX camera, so there
 * is nothing to set up: running it completes the completer.
 */
package core;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import camera.CameraShutdown;

import java.util.concurrent.Executor;

public final class InitRunnable implements Runnable {
    public final CameraShutdown cameraX;
    public final Context context;
    public final Executor executor;
    public final int attempts;
    public final Completer completer;
    public final long startTime;

    public InitRunnable(CameraShutdown cameraX, Context context, Executor executor, int attempts, Completer completer, long startTime) {
        this.cameraX = cameraX;
        this.context = context;
        this.executor = executor;
        this.attempts = attempts;
        this.completer = completer;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        completer.set(null);
    }
}
