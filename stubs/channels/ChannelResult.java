/*
 * Stands in for Flutter's MethodChannel.Result, which the code also names plugin.ResultReply.
 */
package channels;

import plugin.ResultReply;

public interface ChannelResult extends ResultReply {
}
