/*
 * Stands in for Flutter's BasicMessageChannel.Reply under the name the CameraX plugin's handlers
 * take it; it is plugin.MessageReply.
 */
package messaging;

import plugin.MessageReply;

public interface ReplyCallback extends MessageReply {
}
