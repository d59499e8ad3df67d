/*
 * Stands in for ML Kit's event logging task: the event goes to the Android log; nothing is sent.
 */
package logging;

import android.util.Log;

import config.TimeoutConfig;

import shared.EventType;
import shared.UsageLogger;

public final class LogEventTask implements Runnable {
    private final EventType eventType;
    private final String logTag;

    public LogEventTask(UsageLogger logger, TimeoutConfig event, EventType eventType, String logTag, int kind) {
        this.eventType = eventType;
        this.logTag = logTag;
    }

    @Override
    public void run() {
        Log.d(logTag, "Logged " + eventType);
    }
}
