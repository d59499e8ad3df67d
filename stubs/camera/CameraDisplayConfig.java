/*
 * Stands in for CameraX's DisplayOrientedMeteringPointFactory: the display, the camera's info and
 * the width and height that metering points are given in.
 */
package camera;

import android.view.Display;

public final class CameraDisplayConfig {
    public final Display display;
    public final Object cameraInfo;
    public final float width;
    public final float height;

    public CameraDisplayConfig(Display display, Object cameraInfo, float width, float height) {
        this.display = display;
        this.cameraInfo = cameraInfo;
        this.width = width;
        this.height = height;
    }
}
