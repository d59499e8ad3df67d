/*
 * Stands in for Flutter's KeyEventChannel.EventResponseHandler: whether Dart handled a key event.
 */
package app.bridge;

public interface KeyEventReceiver {
    void onResponse(boolean handled);
}
