/*
 * Stands in for Flutter's BasicMessageChannel.MessageHandler.
 */
package app.channel;

import app.reply.ReplyCallback;

public interface ChannelHandler {
    void onMessage(Object message, ReplyCallback reply);
}
