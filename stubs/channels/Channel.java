/*
 * Stands in for Flutter's MethodChannel: a named channel over a messenger, with the dispatcher
 * that takes its calls.
 */
package channels;

import dispatch.CallDispatcher;

import engine.Messenger;

public class Channel {
    public final Messenger messenger;
    public final String name;
    public final DefaultCodec codec;
    public CallDispatcher handler;

    public Channel(Messenger messenger, String name, DefaultCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void setHandler(CallDispatcher handler) {
        this.handler = handler;
    }
}
