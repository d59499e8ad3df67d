/*
 * Stands in for an ML Kit detector task (MobileVisionBase's task) over one detector.
 */
package detector;

import detectorbase.BaseDetectionTask;

public class DetectionTask extends BaseDetectionTask {
    public DetectionTask(Detector detector) {
        super(detector);
    }
}
