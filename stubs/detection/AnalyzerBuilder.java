/*
 * Stands in for ML Kit's FaceDetection: gives the face detector for the options.
 */
package detection;

import facedetect.AnalyzerConfig;

import tracking.FaceTracker;

public final class AnalyzerBuilder {
    private AnalyzerBuilder() {
    }

    public static FaceTracker build(AnalyzerConfig config) {
        return new FaceTracker(config);
    }
}
