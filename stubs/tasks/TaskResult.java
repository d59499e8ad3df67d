/*
 * Stands in for Play Services' Task as its listeners read it: whether it succeeded, its failure and
 * its result.
 */
package tasks;

public interface TaskResult {
    boolean isSuccessful();

    Exception getException();

    Object getResult();
}
