/*
 * Stands in for Play Services' Task: its result.
 */
package async;

public interface TaskResult {
    Object getResult();
}
