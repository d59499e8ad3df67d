/*
 * Stands in for HMS ML's analyzer cache key: an API key and analyzer settings, equal by value.
 */
package mlapp;

import face.FaceDetectorOptions;

import java.util.Objects;

public final class AnalyzerKey {
    private final String apiKey;
    private final FaceDetectorOptions options;

    public AnalyzerKey(String apiKey, FaceDetectorOptions options) {
        this.apiKey = apiKey;
        this.options = options;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnalyzerKey && Objects.equals(apiKey, ((AnalyzerKey) other).apiKey)
                && Objects.equals(options, ((AnalyzerKey) other).options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(apiKey, options);
    }
}
