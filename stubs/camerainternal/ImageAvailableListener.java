/*
 * Stands in for CameraX's ImageReaderProxy.OnImageAvailableListener.
 */
package camerainternal;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderProxy imageReader);
}
