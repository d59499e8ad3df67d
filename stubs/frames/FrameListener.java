/*
 * Stands in for CameraView's FrameProcessor: takes every preview frame, on the camera's frame
 * thread. Implementations name their method either analyze or analyzeFrame; the camera calls
 * analyze, which by default hands on to analyzeFrame.
 */
package frames;

public interface FrameListener {
    default void analyze(FrameData frame) {
        analyzeFrame(frame);
    }

    default void analyzeFrame(FrameData frame) {
    }
}
