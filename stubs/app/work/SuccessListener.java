/*
 * Stands in for Guava's FutureCallback success half.
 */
package app.work;

public interface SuccessListener {
    void onSuccess(Object result);
}
