/*
 * Stands in for CameraX's ZoomControl: the sequential executor its work runs on.
 */
package zoom;

import java.util.concurrent.Executor;

public final class ZoomControl {
    public Executor executor;
}
