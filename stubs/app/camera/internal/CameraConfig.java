/*
 * Stands in for CameraX's CameraXConfig: the options it was built with.
 */
package app.camera.internal;

import impl.Options;

public final class CameraConfig {
    public final Options options;

    public CameraConfig(Options options) {
        this.options = options;
    }
}
