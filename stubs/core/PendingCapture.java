/*
 * Stands in for a CameraX take-picture request waiting to be processed.
 */
package core;

import impl.ImageCaptureRequest;

public final class PendingCapture implements ImageCaptureRequest {
}
