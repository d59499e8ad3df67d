/*
 * Stands in for CameraX's CameraX object as its shutdown uses it: the scheduler it stops, the camera
 * repository it deinitialises and the executor that finishes the shutdown.
 */
package camera;

import camerainternal.CameraRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class CameraShutdown {
    public ExecutorService scheduler;
    public CameraRepository cameraRepository;
    public Executor executor;
}
