/*
 * Stands in for a CameraX take-picture request in the processing queue.
 */
package jobs;

import impl.ImageCaptureRequest;

public final class QueuedCapture implements ImageCaptureRequest {
}
