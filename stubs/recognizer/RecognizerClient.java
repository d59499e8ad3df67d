/*
 * Stands in for ML Kit's TextRecognizer client (named recognizer.RecognizerClient in the code);
 * the passport screen makes one and doesn't use it.
 */
package recognizer;

import java.util.concurrent.Executor;

import options.RecognizerOptions;

import shared.EventLogger;

public final class RecognizerClient {
    public final RecognitionHandler handler;
    public final Executor executor;
    public final EventLogger logger;
    public final RecognizerOptions options;

    public RecognizerClient(RecognitionHandler handler, Executor executor, EventLogger logger, RecognizerOptions options) {
        this.handler = handler;
        this.executor = executor;
        this.logger = logger;
        this.options = options;
    }
}
