/*
 * Stands in for HMS location's max-wait handler callback: a timed-out wait (the message's obj is
 * its key) leaves the pending table.
 */
package app.location.timeout;

import android.os.Handler;
import android.os.Message;

import timeout.TimeoutConfig;

public final class MaxWaitCallback implements Handler.Callback {
    public final TimeoutConfig config;

    public MaxWaitCallback(TimeoutConfig config) {
        this.config = config;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.obj != null && config.entries.remove(message.obj) != null) {
            config.count--;
        }
        return true;
    }
}
