/*
 * Stands in for CameraX's CameraRepository as its shutdown reads it: the cameras by id, those being
 * released, and the deinit future and its completer, all guarded by lock.
 */
package camerainternal;

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;

import futures.FutureResult;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CameraRepository {
    public final Object lock = new Object();
    public final Map<String, Camera> cameras = new LinkedHashMap<>();
    public final Set<Camera> releasingCameras = new HashSet<>();
    public FutureResult deinitFuture;
    public Completer deinitCompleter;

    /** A camera of the repository; release completes when it is closed. */
    public interface Camera {
        FutureResult release();
    }
}
