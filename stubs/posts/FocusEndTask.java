/*
 * Stands in for CameraView's focus-end call. The stand-in camera's listeners take no focus events,
 * so it only records the outcome.
 */
package posts;

import android.graphics.PointF;

import app.core.MultiHandler;

import gestures.GestureKind;

public final class FocusEndTask implements Runnable {
    public final MultiHandler handler;
    public final boolean success;
    public final GestureKind gesture;
    public final PointF point;

    public FocusEndTask(MultiHandler handler, boolean success, GestureKind gesture, PointF point) {
        this.handler = handler;
        this.success = success;
        this.gesture = gesture;
        this.point = point;
    }

    @Override
    public void run() {
    }
}
