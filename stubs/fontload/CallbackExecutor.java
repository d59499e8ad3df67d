/*
 * Stands in for androidx.core's font-request callback handler: runs the answer on its thread.
 */
package fontload;

import android.os.Handler;

public final class CallbackExecutor {
    private final Handler handler;

    public CallbackExecutor(Handler handler) {
        this.handler = handler;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
