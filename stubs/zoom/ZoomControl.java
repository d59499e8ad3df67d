/*
 * Stands in for CameraX's ZoomControl: the sequential executor its work runs on.
 */
package zoom;

import executor.SerialExecutor;

public final class ZoomControl {
    public SerialExecutor executor;
}
