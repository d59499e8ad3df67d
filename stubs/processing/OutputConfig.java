/*
 * Stands in for CameraX's OutConfig: the use cases (targets: 1 preview, 2 video, 4 image) that
 * an output surface serves.
 */
package processing;

public class OutputConfig {
    public int targets;
}
