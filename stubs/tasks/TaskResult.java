/*
 * Stands in for Play Services' Task as its listeners read it: whether it succeeded and its result.
 */
package tasks;

public interface TaskResult {
    boolean isSuccessful();

    Object getResult();
}
