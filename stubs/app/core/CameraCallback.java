/*
 * Stands in for CameraView's CameraListener: a camera listener whose callbacks do nothing until
 * overridden. The stand-in camera calls videoTaken with the video's file, which becomes the video
 * result (an ObjectWrapper holding the file) given to onVideoTaken.
 */
package app.core;

import app.callback.ObjectWrapper;

import capture.CapturedPicture;

import com.otaliastudios.cameraview.CameraView;

import java.io.File;

public abstract class CameraCallback implements CameraView.Listener {
    @Override
    public void onCameraError(CameraEvent error) {
    }

    @Override
    public void onPictureTaken(CapturedPicture picture) {
    }

    @Override
    public void onVideoRecordingStart() {
    }

    public void onVideoTaken(ObjectWrapper result) {
    }

    @Override
    public final void videoTaken(File file) {
        onVideoTaken(new ObjectWrapper(file));
    }
}
