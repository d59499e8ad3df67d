/*
 * Stands in for CameraX's Recorder: the recording in progress, its muxer, and the error that the
 * last finalized recording ended with.
 */
package app.video;

import android.media.MediaMuxer;

public class VideoRecorder {
    public int recordingStopError;
    public Recording inProgressRecording;
    public MediaMuxer mediaMuxer;
    public int finalizedError;

    public void finalizeInProgressRecording(int error) {
        finalizedError = error;
        inProgressRecording = null;
    }

    public static final class Recording {
        public boolean persistent;
    }
}
