/*
 * Stands in for Play Services' OnSuccessListener: given a successful task's result.
 */
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
