/*
 * Stands in for the holder through which CameraX's ImageCapture reaches its capture processor.
 */
package handlers;

public final class ValueRef {
    public Object value;
}
