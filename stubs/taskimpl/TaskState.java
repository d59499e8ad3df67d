/*
 * Stands in for Play Services' task state: its failure, read under the lock.
 */
package taskimpl;

public final class TaskState {
    public final Object lock = new Object();
    public Exception exception;
}
