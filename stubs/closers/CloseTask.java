/*
 * Stands in for CameraX's close call posted when a processor can't take a surface: closes it.
 */
package closers;

import processing.OutputSurface;

public final class CloseTask implements Runnable {
    private final OutputSurface output;

    public CloseTask(int kind, OutputSurface output) {
        this.output = output;
    }

    @Override
    public void run() {
        output.close();
    }
}
