/*
 * Stands in for the Flutter CameraX plugin's helper that hands a message to its receiver.
 */
package camerax;

public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static void deliver(ReplyMessage message, MessageSink sink) {
        sink.receive(message);
    }
}
