/*
 * Stands in for the Flutter CameraX plugin's result helpers: a value or an error to its sink.
 */
package app.sink;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static void sendResult(Object result, MessageSink sink) {
        sink.success(result);
    }

    public static void sendError(Throwable error, MessageSink sink) {
        sink.error(error);
    }
}
