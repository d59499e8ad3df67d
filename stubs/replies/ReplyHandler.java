/*
 * Stands in for Flutter's BasicMessageChannel reply: encodes an answer with the channel's codec
 * (that of the kind-5 MultiHandler's ChannelSpec) and sends it back through the binary reply.
 */
package replies;

import app.core.MultiHandler;

import channelinfo.ChannelSpec;

import engine.Reply;

public final class ReplyHandler {
    private final MultiHandler handler;
    private final Reply reply;

    public ReplyHandler(int kind, MultiHandler handler, Reply reply, boolean unused) {
        this.handler = handler;
        this.reply = reply;
    }

    public void deliver(Object message) {
        reply.reply(((ChannelSpec) handler.second).codec.encode(message));
    }
}
