/*
 * Stands in for Flutter's BasicMessageChannel.MessageHandler: a decoded message and the reply.
 */
package channels;

import replies.ReplyHandler;

public interface MessageCallback {
    void handle(Object message, ReplyHandler reply);
}
