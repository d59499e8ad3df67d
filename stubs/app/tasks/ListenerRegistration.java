/*
 * Stands in for Play Services' task listener registration: the listener, cleared under the lock.
 */
package app.tasks;

public final class ListenerRegistration {
    public final Object lock = new Object();
    public Object listener;
}
