/*
 * Stands in for CameraView's FrameProcessor: takes every preview frame, on the camera's frame
 * thread.
 */
package frames;

public interface FrameListener {
    void analyze(FrameData frame);
}
