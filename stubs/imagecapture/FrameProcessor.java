/*
 * Stands in for CameraX's DefaultSurfaceProcessor: whether it runs, its worker thread, and the
 * output format it renders with its config. There is no GL renderer here, so reconfiguring only
 * keeps the config.
 */
package imagecapture;

import java.util.concurrent.atomic.AtomicBoolean;

import pipeline.OutputFormat;

public final class FrameProcessor {
    public final AtomicBoolean running = new AtomicBoolean(true);
    public Thread workerThread = Thread.currentThread();
    public OutputFormat outputFormat = OutputFormat.DEFAULT;
    public Object config;

    public void reconfigure(Object config) {
        this.config = config;
    }
}
