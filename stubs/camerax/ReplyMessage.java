/*
 * Stands in for a message of the Flutter CameraX plugin's channels on its way to Dart.
 */
package camerax;

public interface ReplyMessage {
}
