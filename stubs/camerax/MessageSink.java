/*
 * Stands in for the receiver of the Flutter CameraX plugin's messages to Dart.
 */
package camerax;

public interface MessageSink {
    void receive(ReplyMessage message);
}
