/*
 * Stands in for ML Kit's MLTask base: the detector that processes one input frame.
 */
package detectorbase;

import errors.ProcessingException;

import vision.VisionFrame;

public abstract class BaseDetectionTask {
    public final Detector detector;

    protected BaseDetectionTask(Detector detector) {
        this.detector = detector;
    }

    public interface Detector {
        Object process(VisionFrame frame) throws ProcessingException;
    }
}
