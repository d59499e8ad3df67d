/*
 * Stands in for Flutter's MethodChannel: a named channel on a messenger; its call handler is
 * registered on the messenger under the channel's name.
 */
package app.channel;

import app.messaging.Messenger;

public final class ChannelEndpoint {
    private final Messenger messenger;
    private final String name;

    public ChannelEndpoint(Messenger messenger, String name, StandardCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(TaskRunner handler) {
        messenger.handlers.put(name, handler);
    }
}
