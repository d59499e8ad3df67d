/*
 * Stands in for the CameraX encoder step that LifecycleTask runs.
 */
package app.media.codec;

public interface EncoderTarget {
    void process();
}
