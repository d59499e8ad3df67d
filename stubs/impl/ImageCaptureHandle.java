/*
 * Stands in for CameraX's ImageCapture as its take-picture step reads it: a reference to the
 * capture processor.
 */
package impl;

import handlers.ValueRef;

public final class ImageCaptureHandle {
    public ValueRef processorRef = new ValueRef();
}
