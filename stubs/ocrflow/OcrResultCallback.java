/*
 * Stands in for Play Services' OnSuccessListener under the name the passport screen's recognizer
 * callback uses: given a successful task's result.
 */
package ocrflow;

public interface OcrResultCallback {
    void onOcrResult(Object result);
}
