/*
 * Stands in for ML Kit's FaceDetectorOptions: the performance mode the screens ask for, which
 * the detector stand-in takes and does not need.
 */
package facedetect;

public final class AnalyzerConfig {
    public final int performanceMode;

    public AnalyzerConfig(int performanceMode) {
        this.performanceMode = performanceMode;
    }
}
