/*
 * Stands in for Play Services' Task.
 */
package app.work;

public interface TaskResult {
    Exception getException();

    Object getResult();
}
