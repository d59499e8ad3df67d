/*
 * Stands in for ML Kit's text recognizer factory (named recognizer.RecognizerFactory in the code):
 * a cache of one recognition handler per options (handlerCache.obtain) and the executor its
 * clients run on (executorSelector.provider, Android's thread pool).
 */
package recognizer;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public final class RecognizerFactory {
    public static final class HandlerCache {
        private final Map<Object, RecognitionHandler> handlers = new HashMap<>();

        public synchronized RecognitionHandler obtain(Object options) {
            return handlers.computeIfAbsent(options, RecognitionHandler::new);
        }
    }

    public static final class ExecutorSelector {
        public final Supplier<Executor> provider = () -> AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public final HandlerCache handlerCache = new HandlerCache();
    public final ExecutorSelector executorSelector = new ExecutorSelector();
}
