/*
 * Feeds camera frames to one of two face detectors and turns each detection result into recording,
 * status-text and view updates on the shared FaceLiveness screen. analyze picks the path by
 * mode. Each path builds a detector frame from either a byte array or an Image, waits for the
 * detector result and lets FaceLiveness reduce it to one code. Both paths use liveness.isStarted
 * as a busy flag, so only one frame is handled at a time, and both do nothing once isFinished is
 * set. View changes are posted through runOnUiThread as UiUpdateTask, LivenessStatusRunnable or
 * MessageRunnable objects.
 */
package app.face.liveness;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.SystemClock;
import android.util.Log;

import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.faceliveness.FaceLiveness;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import checks.BufferValidator;
import frames.FrameData;
import frames.FrameListener;
import frame.Frame;
import frame.FrameMetadata;
import results.ResultConverter;
import hmstasks.ListConverter;
import tasks.MessageRunnable;
import util.BitFlags;
import vision.VisionFrame;

public final class FrameAnalyzer implements FrameListener {
    /**
     * Chooses the analysis path: 0 uses analyzeMLKitFrame and every other value uses
     * analyzeHFaceFrame.
     */
    public final int mode;
    public final FaceLiveness liveness;
    public FrameAnalyzer(FaceLiveness liveness, int mode) {
        this.mode = mode;
        this.liveness = liveness;
    }
    @Override
    public void analyze(FrameData frameData) {
        switch(mode){
            case 0:
                analyzeMLKitFrame(liveness, frameData);
                break;
            default:
                analyzeHFaceFrame(liveness, frameData);
                break;
        }
    }

    // Maps a rotation in degrees to a quarter-turn index; unknown values map to 0.
    private static int toRotationIndex(int degrees) {
        if (degrees == 90) {
            return 1;
        }
        if (degrees == 180) {
            return 2;
        }
        if (degrees == 270) {
            return 3;
        }
        return 0;
    }

    /**
     * Runs the blink and smile evaluation on one frame. The frame size is copied into
     * referenceHeight and referenceWidth before the busy check, so those fields follow the latest
     * frame even when that frame is then skipped.
     */
    private static void analyzeMLKitFrame(FaceLiveness liveness, FrameData frameData) {
        frameData.checkValid();
        liveness.referenceHeight = frameData.size.width;
        frameData.checkValid();
        liveness.referenceWidth = frameData.size.height;

        // isStarted is set here and cleared only at the end of this method, so a frame that
        // arrives while an earlier one is still in progress is dropped, not queued.
        if (!liveness.isStarted && !liveness.isFinished) {
            liveness.isStarted = true;
            Frame frame = null;
            // A byte array is wrapped without copying and described by a FrameMetadata, while an
            // Image goes straight to Frame.fromImage; any other data class leaves frame null.
            if (frameData.dataClass == byte[].class) {
                frameData.checkValid();
                ByteBuffer buffer = ByteBuffer.wrap((byte[]) frameData.data);
                frameData.checkValid();
                int width = frameData.size.width;
                frameData.checkValid();
                int height = frameData.size.height;
                frameData.checkValid();
                // A rotation of 270 becomes the quarter-turn index 3.
                int rotationIndex = toRotationIndex(frameData.rotation);
                FrameMetadata metadata = new FrameMetadata(false);
                metadata.width = width;
                metadata.height = height;
                metadata.rotation = rotationIndex;
                metadata.format = ImageFormat.NV21;
                metadata.timestamp = 0;
                frame = new Frame(buffer, metadata);
            } else if (frameData.dataClass == Image.class) {
                frameData.checkValid();
                int rotationIndex = toRotationIndex(frameData.rotation);
                frameData.checkValid();
                frame = Frame.fromImage((Image) (frameData.data), rotationIndex);
            }

            try {
                final int visionPointType = 2;
                // The detector result is awaited before evaluateBlinkSmile reduces the face list
                // to one code, and only code 2 continues into the face-detected handling below.
                int result_code = liveness.evaluateBlinkSmile((List) ListConverter.await(liveness.faceDetector.asyncAnalyseFrame(frame)));
                // isFinished is checked again after evaluation, so a result that completes after
                // the session has ended changes nothing on screen.
                if (!liveness.isFinished) {
                    if (result_code == visionPointType) {

                        if (liveness.faceDetected) {
                            // videoStarted is set before the camera call, so later accepted frames
                            // skip this block until the video taken is handled.
                            if (!liveness.videoStarted) {
                                if (!liveness.videoStarted && !liveness.isFinished) {
                                    Log.d(liveness.tag, "takeVideo");
                                    liveness.videoStarted = true;
                                    CameraView camera = liveness.cameraView;
                                    File externalFilesDir = liveness.getExternalFilesDir(null);
                                    // The second argument is recordSeconds in milliseconds, so 5
                                    // seconds gives 5000; the file name is fixed, so every take
                                    // uses the same video.mp4 in the app's external files
                                    // directory.
                                    camera.takeVideo(new File(externalFilesDir, "video" + ".mp4"), liveness.recordSeconds * 1000);
                                }
                                // captureReady chooses both the status string and the UiUpdateTask
                                // action, which is 2 when ready and 3 otherwise.
                                if (liveness.captureReady) {
                                    liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(2131886254)));
                                    liveness.runOnUiThread(new UiUpdateTask(liveness, 2));
                                } else {
                                    liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(2131886259)));
                                    liveness.runOnUiThread(new UiUpdateTask(liveness, 3));
                                }
                            }

                            // frameCounter is only read here. Once it reaches maxFrames (for
                            // example 90 of 90), action 4 hides the overlay and the recording
                            // stops; videoStarted stays set, so no recording starts before the
                            // video taken is handled.
                            if (liveness.frameCounter >= liveness.maxFrames) {
                                Log.d(liveness.tag, "CameraView - Stop Recording Video at Frame " + liveness.frameCounter);
                                liveness.runOnUiThread(new UiUpdateTask(liveness, 4));
                                Log.e(liveness.tag, "stopHWVideo");
                                liveness.cameraView.stopVideo();
                            }
                        } else {
                            // A code-2 result without faceDetected shows a hint chosen from
                            // faceStatus; ordinals other than 1 to 4 keep the default string, and
                            // action 5 then hides the overlay and resets the image.
                            String statusText = liveness.getString(2131886256);
                            switch (BitFlags.ordinal(liveness.faceStatus)) {

                                case 2:
                                    statusText = liveness.getString(2131886265);
                                    break;
                                case 3:
                                    statusText = liveness.getString(2131886250);
                                    break;
                                case 4:
                                    statusText = liveness.getString(2131886264);
                                    break;
                                case 1:
                                    statusText = liveness.getString(2131886248);
                                    break;
                            }

                            liveness.runOnUiThread(new MessageRunnable(25, liveness, statusText));
                            liveness.runOnUiThread(new UiUpdateTask(liveness, 5));
                            Log.e(liveness.tag, "stopHWVideo");
                            liveness.cameraView.stopVideo();
                        }
                    } else {
                        String log = "Face Outside";
                        // Every code other than 2 lands here. Ordinals 0, 2, 3 and 4 post a
                        // LivenessStatusRunnable with index 0 to 3 and pick a more specific log
                        // text; any other ordinal, including 1, only logs the plain text.
                        switch (BitFlags.ordinal(result_code)) {
                            case 0:
                                liveness.runOnUiThread(new LivenessStatusRunnable(liveness, 0));
                                log = "Face Outside- no face";
                                break;
                            case 2:
                                liveness.runOnUiThread(new LivenessStatusRunnable(liveness, 1));
                                log = "Face Outside- both fail";
                                break;
                            case 3:
                                liveness.runOnUiThread(new LivenessStatusRunnable(liveness, 2));
                                log = "Face Outside- big box fail";
                                break;
                            case 4:
                                liveness.runOnUiThread(new LivenessStatusRunnable(liveness, 3));
                                log = "Face Outside- small box fail";
                                break;
                        }

                        Log.d(liveness.tag, log);
                        liveness.runOnUiThread(new UiUpdateTask(liveness, 6));
                        Log.e(liveness.tag, "stopHWVideo");
                        liveness.cameraView.stopVideo();
                    }
                }
            } catch (Exception e) {
                // A failure during detection or evaluation is logged and the frame is abandoned.
                // The timing log and the isStarted reset below still run, so the next frame is not
                // locked out.
                String message = String.valueOf(e.getMessage());
                Objects.requireNonNull(message);
                Log.e("ML Frame: ", message);
            }

            // Prints the milliseconds since startTime, so a gap of 41,000,000 ns prints 41, then
            // restarts the clock; each figure therefore spans from the end of one handled frame to
            // the end of the next.
            Log.d(liveness.tag, "System Time: " + ((System.nanoTime() - liveness.startTime) / 1000000L));
            liveness.startTime = System.nanoTime();
            liveness.isStarted = false;
        }
    }

    /**
     * Follows the same flow as analyzeMLKitFrame, but uses face-angle evaluation and
     * FaceLiveness's own startRecording and stopRecording, and returns early instead of nesting
     * when a frame is busy or the session is finished.
     */
    private static void analyzeHFaceFrame(FaceLiveness liveness, FrameData frameData) {
        frameData.checkValid();
        liveness.referenceHeight = frameData.size.width;
        frameData.checkValid();
        liveness.referenceWidth = frameData.size.height;
        if (liveness.isStarted || liveness.isFinished) {
            return;
        }
        liveness.isStarted = true;
        VisionFrame frame = null;
        if (frameData.dataClass == byte[].class) {
            frameData.checkValid();
            byte[] imageBuffer = (byte[]) frameData.data;
            frameData.checkValid();
            int width = frameData.size.width;
            frameData.checkValid();
            int height = frameData.size.height;
            frameData.checkValid();
            // Unlike the other path, the raw rotation value is passed on without going through
            // toRotationIndex.
            int rotation = frameData.rotation;
            // The timestamp is taken before validation and wrapping; recordInput receives it with
            // the height, width, buffer length and rotation of this frame.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            BufferValidator.validate(imageBuffer);
            ByteBuffer buffer = ByteBuffer.wrap(imageBuffer);
            frame = new VisionFrame(width, height, buffer, rotation);
            VisionFrame.recordInput(ImageFormat.NV21, 2, elapsedRealtime, height, width, imageBuffer.length, rotation);
        } else if (frameData.dataClass == Image.class) {
            frameData.checkValid();
            Image image = (Image) (frameData.data);
            // A null Image leaves frame null here instead of failing at this point.
            if (image != null) {
                frameData.checkValid();
                int rotation = frameData.rotation;
                frame = VisionFrame.fromImage(image, rotation);
            }
        }
        try {
            final int visionPointType = 2;
            // evaluateFaceAngles reduces the detector's face list to a code, and 2 leads into the
            // face-detected branch, as in the other path.
            int result_code = liveness.evaluateFaceAngles((List) ResultConverter.await(liveness.faceTask.detect(frame)));

            if (!liveness.isFinished) {
                if (result_code == visionPointType) {
                    if (liveness.faceDetected) {
                        if (!liveness.videoStarted) {
                            liveness.startRecording();
                            // Actions 7 and 8 set the same preview image, so captureReady only
                            // changes the status string set before each one.
                            if (liveness.captureReady) {
                                liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(2131886254)));
                                liveness.runOnUiThread(new UiUpdateTask(liveness, 7));
                            } else {
                                liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(2131886260)));
                                liveness.runOnUiThread(new UiUpdateTask(liveness, 8));
                            }
                        }
                        // Action 9 has no case in UiUpdateTask, so it takes the default branch,
                        // which only hides the overlay. videoStarted stays set, so no recording
                        // starts before the video taken is handled.
                        if (liveness.frameCounter >= liveness.maxFrames) {
                            Log.d(liveness.tag, "CameraView - Stop Recording Video at Frame " + liveness.frameCounter);
                            liveness.runOnUiThread(new UiUpdateTask(liveness, 9));
                            liveness.stopRecording();
                        }
                    } else {
                        // Uses the same faceStatus-to-hint mapping as the other path, followed by
                        // action 0, which hides the overlay and resets previewImage.
                        String statusText = liveness.getString(2131886256);
                        switch (BitFlags.ordinal(liveness.faceStatus)) {
                            case 2:
                                statusText = liveness.getString(2131886265);
                                break;
                            case 3:
                                statusText = liveness.getString(2131886250);
                                break;
                            case 4:
                                statusText = liveness.getString(2131886264);
                                break;
                            case 1:
                                statusText = liveness.getString(2131886248);
                                break;
                        }
                        liveness.runOnUiThread(new MessageRunnable(25, liveness, statusText));
                        liveness.runOnUiThread(new UiUpdateTask(liveness, 0));
                        liveness.stopRecording();
                    }
                } else {
                    String log = "Face Outside";
                    int resIdToShow = 2131886256;
                    // Here the status text is posted as a MessageRunnable instead of a
                    // LivenessStatusRunnable. Ordinals 0 and 2 share one string, and any other
                    // ordinal leaves the text unchanged and logs only the plain text.
                    switch (BitFlags.ordinal(result_code)) {
                        case 0:
                            liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(resIdToShow)));
                            log = "Face Outside- no face";
                            break;
                        case 2:
                            resIdToShow = 2131886256;
                            liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(resIdToShow)));
                            log = "Face Outside- both fail";
                            break;
                        case 3:
                            resIdToShow = 2131886251;
                            liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(resIdToShow)));
                            log = "Face Outside- big box fail";
                            break;
                        case 4:
                            resIdToShow = 2131886252;
                            liveness.runOnUiThread(new MessageRunnable(25, liveness, liveness.getString(resIdToShow)));
                            log = "Face Outside- small box fail";
                            break;
                    }

                    Log.d(liveness.tag, log);
                    liveness.runOnUiThread(new UiUpdateTask(liveness, 1));
                    liveness.stopRecording();
                }
            }
        } catch (Exception e) {
            String message = String.valueOf(e.getMessage());
            Objects.requireNonNull(message);
            Log.e("Detector: ", message);
        }
        // As in the other path, the timing log and busy-flag reset run after both success and a
        // caught exception.
        Log.d(liveness.tag, "System Time: " + ((System.nanoTime() - liveness.startTime) / 1000000L));
        liveness.startTime = System.nanoTime();
        liveness.isStarted = false;
    }
}
