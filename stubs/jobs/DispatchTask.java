/*
 * Stands in for CameraView's frame dispatch on its frame thread: every frame listener of the
 * kind-0 MultiHandler's view gets the frame (one that throws is logged), then it is released.
 */
package jobs;

import android.util.Log;

import app.core.MultiHandler;

import com.otaliastudios.cameraview.CameraView;

import frames.FrameData;
import frames.FrameListener;

public final class DispatchTask implements Runnable {
    private final MultiHandler handler;
    private final FrameData frame;

    public DispatchTask(int kind, MultiHandler handler, FrameData frame, boolean unused) {
        this.handler = handler;
        this.frame = frame;
    }

    @Override
    public void run() {
        for (FrameListener listener : ((CameraView) handler.second).frameProcessors) {
            try {
                listener.analyze(frame);
            } catch (Exception e) {
                Log.w("CameraView", "Frame processor crashed", e);
            }
        }
        frame.release();
    }
}
