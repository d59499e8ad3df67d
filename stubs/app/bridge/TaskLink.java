/*
 * Stands in for a library link from a callback to the completion it settles.
 */
package app.bridge;

public final class TaskLink {
    public Object source;
}
