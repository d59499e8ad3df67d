/*
 * Stands in for CameraX's ImageCapture processing pipeline holder: pipelineHolder's value is the
 * capture node, null until the pipeline is set up.
 */
package processing;

import shared.SharedBuilder;

public final class CaptureProcessor {
    public SharedBuilder pipelineHolder;
}
