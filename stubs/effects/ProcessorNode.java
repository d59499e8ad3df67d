/*
 * Stands in for CameraX's DefaultSurfaceProcessor: the output surfaces it draws into; once
 * released, work given to it fails instead.
 */
package effects;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import processing.OutputSurface;

public class ProcessorNode {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final List<OutputSurface> outputs = new CopyOnWriteArrayList<>();

    public void submit(Runnable task, Runnable onFailure) {
        if (released.get()) {
            onFailure.run();
        } else {
            task.run();
        }
    }
}
