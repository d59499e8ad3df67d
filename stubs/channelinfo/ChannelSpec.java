/*
 * Stands in for Flutter's BasicMessageChannel: its name and the codec of its messages.
 */
package channelinfo;

import channels.MessageCodec;

public class ChannelSpec {
    public String name;
    public MessageCodec codec;
}
