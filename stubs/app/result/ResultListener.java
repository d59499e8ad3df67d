/*
 * Stands in for androidx's ActivityResultCallback.
 */
package app.result;

public interface ResultListener {
    void onResult(Object result);
}
