/*
 * Stands in for Flutter's BinaryMessenger.BinaryReply: the answer sent back over a channel.
 */
package app.reply;

public interface ReplyCallback {
    void reply(Object reply);
}
