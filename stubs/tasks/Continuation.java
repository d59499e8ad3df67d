/*
 * Stands in for Play Services' Continuation: makes a value from a completed task.
 */
package tasks;

public interface Continuation {
    Object then(Task task);
}
