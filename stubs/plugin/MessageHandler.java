/*
 * Stands in for Flutter's BasicMessageChannel.MessageHandler as the CameraX plugin's generated
 * channel code uses it: a message in, one reply out.
 */
package plugin;

import messaging.ReplyCallback;

public interface MessageHandler {
    void dispatch(Object message, ReplyCallback reply);
}
