/*
 * Stands in for Play Services' OnSuccessListener.
 */
package async;

public interface SuccessListener {
    void onSuccess(Object result);
}
