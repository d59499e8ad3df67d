/*
 * Builds, once at class load, one shared TimeoutConfig with a zero count, an empty concurrent
 * entry map and a Handler whose callback receives that same config.
 */
package app.location.timeout;

import timeout.TimeoutConfig;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MaxWaitTimeManager {
    public static final TimeoutConfig timeoutConfig;

    static {
        TimeoutConfig config = new TimeoutConfig(12, (byte) 0);
        config.count = 0;
        config.entries = new ConcurrentHashMap<>();

        HandlerThread handlerThread = new HandlerThread("MaxWaitTimeManager");
        // The thread must be started before getLooper is called, since a HandlerThread that is not
        // running has no looper to give.
        handlerThread.start();
        config.handler = new Handler(handlerThread.getLooper(), new MaxWaitCallback(config));
        timeoutConfig = config;
    }
}
