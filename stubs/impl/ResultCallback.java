/*
 * Stands in for CameraX's take-picture request callback: given a request when it is settled.
 */
package impl;

public interface ResultCallback {
    void onResult(ImageCaptureRequest request);
}
