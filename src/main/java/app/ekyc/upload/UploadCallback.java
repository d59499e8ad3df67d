/*
 * Receives the outcome of an ApiRequest on the UI thread (UploadTask.onPostExecute): onResult gets
 * the reply (text for response type 1, a JsonObject for type 2, null when nothing was read) and
 * onError a failure, including one that onResult throws.
 */
package app.ekyc.upload;

public interface UploadCallback {
    void onError(Exception error);

    void onResult(Object result);
}
