/*
 * Stands in for Flutter's BasicMessageChannel.Reply: the reply to one message.
 */
package plugin;

public interface MessageReply {
    void handleReply(Object reply);
}
