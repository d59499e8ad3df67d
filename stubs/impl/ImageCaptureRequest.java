/*
 * Stands in for CameraX's take-picture request type.
 */
package impl;

public interface ImageCaptureRequest {
}
