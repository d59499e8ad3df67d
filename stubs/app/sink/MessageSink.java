/*
 * Stands in for the Flutter CameraX plugin's result callback.
 */
package app.sink;

public interface MessageSink {
    void success(Object result);

    void error(Throwable error);
}
