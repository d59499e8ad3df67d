/*
 * Stands in for Play Services cloud messaging's connection to the messaging service: the
 * messenger once connected, its state, the client whose executor carries on, and the reason of a
 * failure.
 */
package ipc;

import core.MessengerHandle;

import java.util.concurrent.ScheduledExecutorService;

public final class ConnectionManager {
    public MessengerHandle messenger;
    public int state;
    public Client owner;
    public String failure;

    public synchronized void fail(String reason) {
        failure = reason;
        messenger = null;
    }

    public static final class Client {
        public ScheduledExecutorService executor;
    }
}
