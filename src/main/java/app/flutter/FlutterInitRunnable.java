/*
 * Finishes Flutter loader start-up in two hops chosen by taskId. Id 0 waits for the loader's
 * background init future, then posts an id 1 copy to the main looper, which runs ensureInitialized
 * and posts the caller's callback on the given handler.
 */
package app.flutter;

import startup.InitCallback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Future;

public final class FlutterInitRunnable implements Runnable {
    public final Context context;
    public final FlutterLibraryLoader loader;
    public final int taskId;
    public final Handler handler;
    public final InitCallback callback;

    public FlutterInitRunnable(FlutterLibraryLoader flutterLoader, Context context, Handler handler, InitCallback completionCallback, int taskId) {
        this.taskId = taskId;
        loader = flutterLoader;
        this.context = context;
        this.handler = handler;
        callback = completionCallback;
    }

    @Override
    public final void run() {
        InitResult result;
        Handler mainHandler;

        switch (taskId) {
            case 0:
                try {
                    // get() blocks until the init future finishes, so this hop must run off the
                    // main thread. Any failure, including interruption, is logged and rethrown
                    // unchecked.
                    result = (InitResult) ((Future) loader.initFuture).get();
                } catch (Exception e) {
                    Log.e("FlutterLoader", "Flutter initialization failed.", e);
                    throw new RuntimeException(e);
                }
                // Messages on an async handler are not held back by synchronization barriers.
                mainHandler = Handler.createAsync(Looper.getMainLooper());
                mainHandler.post(new FlutterInitRunnable(this.loader, this.context, this.handler, this.callback, 1));
                break;
            default:

                // ensureInitialized runs before the callback is posted, so the callback sees an
                // initialized loader.
                loader.ensureInitialized(context.getApplicationContext(), null);
                handler.post(callback);
                break;
        }
    }
}
