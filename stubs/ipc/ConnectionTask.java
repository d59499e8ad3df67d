/*
 * Stands in for Play Services cloud messaging's task that sends the requests waiting for a
 * connection. The stand-in has none to send.
 */
package ipc;

public final class ConnectionTask implements Runnable {
    public ConnectionTask(ConnectionManager manager, int kind) {
    }

    @Override
    public void run() {
    }
}
