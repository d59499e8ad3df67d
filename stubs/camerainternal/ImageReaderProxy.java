/*
 * Stands in for CameraX's ImageReaderProxy: the latest image, or null when none is waiting.
 */
package camerainternal;

public interface ImageReaderProxy {
    Object acquireLatestImage();
}
