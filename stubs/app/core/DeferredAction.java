/*
 * Stands in for the layout request that CameraView posts when its preview size changes: kind 6
 * asks the view of a kind-0 MultiHandler for a new layout.
 */
package app.core;

import com.otaliastudios.cameraview.CameraView;

public final class DeferredAction implements Runnable {
    private final MultiHandler handler;
    private final int kind;

    public DeferredAction(MultiHandler handler, int kind, byte unused) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((CameraView) handler.second).requestLayout();
        }
    }
}
