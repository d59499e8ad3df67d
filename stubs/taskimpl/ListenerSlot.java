/*
 * Stands in for Play Services' failure listener registration: the listener, cleared under the
 * lock.
 */
package taskimpl;

public final class ListenerSlot {
    public final Object lock = new Object();
    public Object listener;
}
