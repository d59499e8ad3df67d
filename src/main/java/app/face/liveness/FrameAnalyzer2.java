/*
 * Routes each camera frame to one of four handlers, chosen by the mode fixed at construction, and
 * casts the stored activity to the matching screen class so it can read and write that screen's
 * fields directly. Modes 0 and 1 run face detection through two different detector stacks and
 * score the faces with the activity's evaluateFaces. They then drive a start, collect and stop
 * recording cycle by posting runnables to the UI thread. Mode 2 runs a hologram detector on a
 * square bitmap and keeps the highest confidence seen for each label. Every other mode turns the
 * frame into a bitmap and hands it to the OCR screen's text recognizer, blocking until that task
 * completes. The activity's fields are the shared state, so the order of flag updates in each
 * branch decides what later frames do.
 */
package app.face.liveness;

import results.ResultConverter;

import imaging.ImageConverter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import app.camera.internal.ActionDispatcher;

import com.google.android.gms.internal.firebase_ml.ImagePlanes;
import com.otaliastudios.cameraview.CameraView;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;
import com.obrarel.ekyc110.hologram.Hologram;
import com.obrarel.ekyc110.ocr.MyKadOcr;

import tasks.Task;
import tasks.TaskExecutors;

import frame.Frame;
import frame.FrameMetadata;

import imagemeta.ImageInfo;
import imageinput.ImageWrapper;

import hmstasks.ListConverter;

import recording.RecordedFrame;

import models.HologramModel;
import detection.Recognition;

import tasks.MessageRunnable;

import ui.BaseActivity;

import vision.VisionFrame;

import util.BitFlags;

import checks.BufferValidator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

/**
 * Receives frames through analyze as a frames.FrameListener; apart from its two final fields it
 * keeps no state, and everything it changes lives on the activity.
 */
public final class FrameAnalyzer2 implements frames.FrameListener {

    /**
     * Selects the branch in analyze: 0, 1 and 2 have fixed handlers, and every other value,
     * negative ones included, goes to the OCR path.
     */
    public final int mode;

    /**
     * The screen whose fields each branch reads and updates. It is cast according to mode, so it
     * must be an instance of the class that mode expects, or analyze throws ClassCastException on
     * the first frame.
     */
    public final BaseActivity activity;

    /**
     * Stores both values without checks, so a mode that doesn't match the activity's class only
     * shows up when the first frame arrives.
     */
    public FrameAnalyzer2(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    /**
     * Converts the NV21 frame to JPEG, decodes and rotates it, and squashes it to a square bitmap.
     * It then fills the model's float input, runs inference and turns the 10 output slots into
     * Recognition objects. While the screen is capturing, it records the best score per label and
     * recolours the matching text view when a score passes the threshold.
     */
    private final void processHologram(frames.FrameData frameData) {
        Hologram hologram = (Hologram) this.activity;
        // Each read of data, size or rotation in this class is preceded by checkValid(), and the
        // same pattern is repeated in every branch.
        frameData.checkValid();
        byte[] frameBytes = (byte[]) frameData.data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        frameData.checkValid();
        int frameWidth = frameData.size.width;
        frameData.checkValid();
        // data must be an NV21 buffer holding at least width*height*3/2 bytes, for example
        // 460800 bytes for 640x480.
        YuvImage yuvImage = new YuvImage(frameBytes, ImageFormat.NV21, frameWidth, frameData.size.height, null);
        frameData.checkValid();
        int rectWidth = frameData.size.width;
        frameData.checkValid();
        // Compresses the whole frame at quality 100, the highest JPEG setting, so that only one
        // lossy step comes before the detector.
        yuvImage.compressToJpeg(new Rect(0, 0, rectWidth, frameData.size.height), 100, byteArrayOutputStream);
        byte[] jpegBytes = byteArrayOutputStream.toByteArray();
        frameData.checkValid();
        // Only a 90 degree sensor rotation is corrected
        int degrees = frameData.rotation != 90 ? 0 : 90;
        Bitmap decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        Matrix matrix = new Matrix();
        // With 0 degrees the matrix stays the identity. At rotation 90 a 640x480 frame becomes a
        // 480x640 bitmap after createBitmap.
        matrix.postRotate(degrees);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, decoded.getWidth(), decoded.getHeight(), true);
        Bitmap turned = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
        Bitmap rotated = Bitmap.createScaledBitmap(turned, turned.getWidth(), turned.getHeight(), true);
        int inputSize = hologram.inputSize;
        // The rotated frame is squashed to a square of inputSize pixels per side, without
        // keeping its aspect ratio. The pixel loop below reads inputSize by inputSize values, so
        // the two sizes must agree and pixels must have room for that many entries.
        Bitmap square = Bitmap.createScaledBitmap(rotated, inputSize, inputSize, false);
        HologramModel hologramModel = hologram.hologramModel;
        // The trace sections nest: recognizeImage stays open around preprocessBitmap, feed and
        // run, and the endSection after the results loop closes it.
        Trace.beginSection("recognizeImage");
        Trace.beginSection("preprocessBitmap");
        square.getPixels(hologramModel.pixels, 0, square.getWidth(), 0, 0, square.getWidth(), square.getHeight());
        ((Buffer) hologramModel.inputBuffer).rewind();
        // Walks the pixels in row-major order, writing red, green and blue as three consecutive
        // floats per pixel.
        for (int row = 0; row < hologramModel.inputSize; row++) {
            for (int column = 0; column < hologramModel.inputSize; column++) {
                int pixel = hologramModel.pixels[(hologramModel.inputSize * row) + column];
                // Maps each 0 to 255 channel into roughly -1 to 1: 255 gives (255-128)/128 =
                // 0.9921875, 128 gives 0, and 0 gives -1.0.
                hologramModel.inputBuffer.putFloat((((pixel >> 16) & 255) - 128.0f) / 128.0f);
                hologramModel.inputBuffer.putFloat((((pixel >> 8) & 255) - 128.0f) / 128.0f);
                hologramModel.inputBuffer.putFloat(((pixel & 255) - 128.0f) / 128.0f);
            }
        }
        Trace.endSection();
        Trace.beginSection("feed");
        // The output arrays are reallocated on every frame in the shape the model writes: 10 boxes
        // of 4 coordinates, 10 classes, 10 scores and one count. The map below keys them 0 to 3 by
        // output index.
        hologramModel.outputBoxes = (float[][][]) Array.newInstance(Float.TYPE, 1, 10, 4);
        hologramModel.outputClasses = (float[][]) Array.newInstance(Float.TYPE, 1, 10);
        hologramModel.outputScores = (float[][]) Array.newInstance(Float.TYPE, 1, 10);
        hologramModel.numDetections = new float[1];
        Object[] inputs = {hologramModel.inputBuffer};
        HashMap outputs = new HashMap();
        outputs.put(0, hologramModel.outputBoxes);
        outputs.put(1, hologramModel.outputClasses);
        outputs.put(2, hologramModel.outputScores);
        outputs.put(3, hologramModel.numDetections);
        Trace.endSection();
        Trace.beginSection("run");
        // Runs inference on the calling thread and fills the four output arrays in place before
        // the results loop reads them.
        hologramModel.interpreter.run(inputs, outputs);
        Trace.endSection();
        ArrayList<Recognition> recognitions = new ArrayList<>(10);
        // All 10 slots become Recognition objects whatever numDetections or the score says, so
        // low-scoring slots still reach the label loop below.
        for (int slot = 0; slot < 10; slot++) {
            float[] box = hologramModel.outputBoxes[0][slot];
            float left = box[1];
            float scale = hologramModel.inputSize;
            float top = box[0];
            float right = box[3];
            float bottom = box[2];
            // Each box is read as top, left, bottom, right in the 0 to 1 range and scaled by
            // inputSize into a left, top, right, bottom RectF. With inputSize 300, [0.1, 0.2, 0.5,
            // 0.6] gives RectF(60, 30, 180, 150). The class value is shifted by one before the
            // label lookup, so class 0 reads labels[1].
            recognitions.add(new Recognition(String.valueOf(slot), (String) hologramModel.labels.get(((int) hologramModel.outputClasses[0][slot]) + 1), hologramModel.outputScores[0][slot], new RectF(left * scale, scale * top, scale * right, scale * bottom)));
        }
        Trace.endSection();
        // Results only reach the screen while isCapturing is set. Otherwise the inference result
        // of this frame is dropped.
        if (hologram.isCapturing) {
            for (Recognition recognition : recognitions) {
                // Confidence becomes a percentage, so 0.83 turns into 83.0 before it is compared
                // with the stored maxima and thresholdValue.
                float confidence = recognition.confidence * 100.0f;
                String label = recognition.label;
                switch (label) {
                    case "Hibiscus":
                        // Each label keeps its own running maximum: Hibiscus in
                        // hibiscusConfidence, Map in mapConfidence and Line in lineConfidence. A
                        // new score replaces the stored one only when strictly higher, so 83
                        // replaces 70, but a later 60 leaves 83.
                        if (hologram.hibiscusConfidence < confidence) {
                            hologram.hibiscusConfidence = confidence;
                            Log.d(hologram.tag, label + " - " + confidence);
                        }
                        break;
                    case "Map":
                        if (hologram.mapConfidence < confidence) {
                            hologram.mapConfidence = confidence;
                            Log.d(hologram.tag, label + " - " + confidence);
                        }
                        break;
                    case "Line":
                        if (hologram.lineConfidence < confidence) {
                            hologram.lineConfidence = confidence;
                            Log.d(hologram.tag, label + " - " + confidence);
                        }
                        break;
                    default:
                        break;
                }
                // The threshold test uses this detection's own score, not the stored maximum.
                // Nothing here resets the colour, so a label stays recoloured once any frame has
                // passed.
                if (confidence > hologram.thresholdValue) {
                    switch (label) {
                        case "Hibiscus":
                            hologram.infoText.setTextColor(hologram.getResources().getColor(2131099709));
                            break;
                        case "Map":
                            hologram.resultText.setTextColor(hologram.getResources().getColor(2131099709));
                            break;
                        case "Line":
                            hologram.detailText.setTextColor(hologram.getResources().getColor(2131099709));
                            break;
                        default:
                            break;
                    }
                    Log.d(hologram.tag, label + " -=============- " + confidence);
                }
            }
        }
    }

    /**
     * Dispatches on mode. Branches 0 and 1 share one shape: store the frame size, skip the frame
     * if busy or finished, build a detector frame and a bitmap, score the faces, then either
     * advance recording or reset it, and finally log the elapsed time and clear the busy flag.
     */
    @Override // frames.FrameListener
    public final void analyze(frames.FrameData frameData) {
        // Default log text. It is the one still in place for status code 4 in both face branches,
        // because those cases don't overwrite logText.
        String logText = "Face Outside- small box fail";
        int mode = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (mode) {
            case 0: {
                FaceLivenessMatchingAuto faceLivenessMatchingAuto = (FaceLivenessMatchingAuto) baseActivity;
                frameData.checkValid();
                // The frame width is stored in referenceHeight and the height in referenceWidth,
                // so the axes are swapped relative to the frame size.
                faceLivenessMatchingAuto.referenceHeight = frameData.size.width;
                frameData.checkValid();
                faceLivenessMatchingAuto.referenceWidth = frameData.size.height;
                // photoTaken works as a busy flag: it is set here and cleared only after the try
                // block, so frames that arrive in between are skipped. Once videoSaved is set, no
                // frame gets past this test.
                if (!faceLivenessMatchingAuto.photoTaken && !faceLivenessMatchingAuto.videoSaved) {
                    faceLivenessMatchingAuto.photoTaken = Boolean.TRUE;
                    Class type = frameData.dataClass;
                    VisionFrame frame;
                    Bitmap bitmap;
                    // The byte-array and Image paths each produce both a detector frame and a
                    // bitmap for recording. Any other data type leaves both null.
                    if (type == byte[].class) {
                        frameData.checkValid();
                        byte[] data = (byte[]) frameData.data;
                        frameData.checkValid();
                        int width = frameData.size.width;
                        frameData.checkValid();
                        int height = frameData.size.height;
                        frameData.checkValid();
                        int rotation = frameData.rotation;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        BufferValidator.checkNotNull(data);
                        // ByteBuffer.wrap shares the array rather than copying it, so the
                        // VisionFrame reads the same bytes as frameData.data.
                        frame = new VisionFrame(width, height, ByteBuffer.wrap(data), rotation);
                        // The metrics call gets the NV21 format and the buffer length along with
                        // the height, width and rotation just read, plus the start time taken
                        // above.
                        VisionFrame.logMetrics(ImageFormat.NV21, 2, elapsedRealtime, height, width, data.length, rotation);
                        bitmap = ImageConverter.convert(frameData);
                    } else if (type == Image.class) {
                        frameData.checkValid();
                        Image image = (Image) frameData.data;
                        frameData.checkValid();
                        frame = VisionFrame.fromImage(image, frameData.rotation);
                        // Only plane 0 is copied and decoded. If those bytes are not a decodable
                        // image, decodeByteArray returns null, and the bitmap != null test below
                        // skips queueing this frame.
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        int capacity = buffer.capacity();
                        byte[] planeBytes = new byte[capacity];
                        buffer.get(planeBytes);
                        bitmap = BitmapFactory.decodeByteArray(planeBytes, 0, capacity, null);
                    } else {
                        bitmap = null;
                        frame = null;
                    }
                    try {
                        // ResultConverter.await blocks this thread until the detector's task is
                        // done. The face list is then reduced to one status code by evaluateFaces.
                        int status = faceLivenessMatchingAuto.evaluateFaces((List) ResultConverter.await(faceLivenessMatchingAuto.analyzer.detect(frame)));
                        // Checked again after detection, so no recording state changes once
                        // videoSaved is set.
                        if (!faceLivenessMatchingAuto.videoSaved) {
                            ArrayList frameResults = faceLivenessMatchingAuto.frameResults;
                            // Status 2 is the passing case. Any other code resets the counter and
                            // results and stops the cycle in the else branch.
                            if (status == 2) {
                                if (faceLivenessMatchingAuto.faceInFrame) {
                                    // analysisRunning makes timeoutTimer.start run only on the
                                    // first passing frame of a cycle.
                                    if (!faceLivenessMatchingAuto.analysisRunning) {
                                        Log.d(faceLivenessMatchingAuto.tag, "CameraView - Start Recording");
                                        faceLivenessMatchingAuto.analysisRunning = true;
                                        faceLivenessMatchingAuto.timeoutTimer.start();
                                    }
                                    // Recording starts once per cycle, and not again once the
                                    // frame limit has stopped it. The screen then gets UI step 1
                                    // when active liveness is skipped, or step 2 when it is not.
                                    if (!faceLivenessMatchingAuto.videoRecording.booleanValue() && !faceLivenessMatchingAuto.frameTaken) {
                                        faceLivenessMatchingAuto.startRecording();
                                        if (faceLivenessMatchingAuto.skipActiveLiveness) {
                                            faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 1));
                                        } else {
                                            faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 2));
                                        }
                                    }
                                    // Every passing frame that has a bitmap is queued in
                                    // pendingFrames together with its rotation.
                                    if (bitmap != null) {
                                        ArrayList pendingFrames = faceLivenessMatchingAuto.pendingFrames;
                                        frameData.checkValid();
                                        pendingFrames.add(new RecordedFrame(bitmap, frameData.rotation));
                                    }
                                    // This branch only reads frameCounter and never increments it.
                                    // Once it reaches frameLimit, the timer is cancelled, results
                                    // are cleared, the screen gets step 3 and recording stops.
                                    if (faceLivenessMatchingAuto.frameCounter >= faceLivenessMatchingAuto.frameLimit) {
                                        faceLivenessMatchingAuto.frameTaken = true;
                                        faceLivenessMatchingAuto.timeoutTimer.cancel();
                                        frameResults.clear();
                                        Log.d(faceLivenessMatchingAuto.tag, "CameraView - Stop Recording Video at Frame " + faceLivenessMatchingAuto.frameCounter);
                                        faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 3));
                                        faceLivenessMatchingAuto.videoRecording = Boolean.FALSE;
                                        // faceLost is set before stopRecording, so the flag is
                                        // already in place when the stop begins.
                                        faceLivenessMatchingAuto.faceLost = true;
                                        faceLivenessMatchingAuto.stopRecording();
                                    }
                                } else {
                                    // Without a face in frame, the default message is replaced
                                    // according to faceStatus codes 1 to 4. Code 0 and any other
                                    // code keep the default string.
                                    String message = faceLivenessMatchingAuto.getString(2131886256);
                                    int poseCode = BitFlags.ordinal(faceLivenessMatchingAuto.faceStatus);
                                    if (poseCode == 1) {
                                        message = faceLivenessMatchingAuto.getString(2131886248);
                                    } else if (poseCode == 2) {
                                        message = faceLivenessMatchingAuto.getString(2131886265);
                                    } else if (poseCode == 3) {
                                        message = faceLivenessMatchingAuto.getString(2131886250);
                                    } else if (poseCode == 4) {
                                        message = faceLivenessMatchingAuto.getString(2131886264);
                                    }
                                    // The message is posted with id 24, then detection is
                                    // cancelled before recording stops.
                                    faceLivenessMatchingAuto.runOnUiThread(new MessageRunnable(24, faceLivenessMatchingAuto, message));
                                    faceLivenessMatchingAuto.cancelDetection();
                                    faceLivenessMatchingAuto.stopRecording();
                                }
                            } else {
                                // A failing frame discards the partial run: the counter goes back
                                // to 0 and the collected results are cleared before the status is
                                // shown.
                                faceLivenessMatchingAuto.frameCounter = 0;
                                frameResults.clear();
                                // Codes 0, 2 and 3 set their own log text and status step. Code 4
                                // posts status step 3 and keeps the small box text, and any other
                                // code only changes the log text.
                                int placementCode = BitFlags.ordinal(status);
                                if (placementCode == 0) {
                                    logText = "Face Outside- no face";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 0));
                                } else if (placementCode == 2) {
                                    logText = "Face Outside- both fail";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 1));
                                } else if (placementCode == 3) {
                                    logText = "Face Outside- big box fail";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 2));
                                } else if (placementCode == 4) {
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 3));
                                } else {
                                    logText = "Face Outside- default case ";
                                }
                                Log.d(faceLivenessMatchingAuto.tag, logText);
                                faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 4));
                                faceLivenessMatchingAuto.cancelDetection();
                                faceLivenessMatchingAuto.stopRecording();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from detection or the state updates lands here. The screen
                        // gets step 5, detection and recording stop, and resetState runs last.
                        String message = String.valueOf(e.getMessage());
                        Objects.requireNonNull(message);
                        Log.d("Detector: ", message);
                        faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 5));
                        faceLivenessMatchingAuto.cancelDetection();
                        faceLivenessMatchingAuto.stopRecording();
                        faceLivenessMatchingAuto.resetState();
                    }
                    // Logs milliseconds since the previous frame's stamp: 33,000,000 ns prints as
                    // 33. The stamp is then renewed for the next frame.
                    Log.d(faceLivenessMatchingAuto.tag, "System Time: " + ((System.nanoTime() - faceLivenessMatchingAuto.startTimeNanos) / 1000000L));
                    faceLivenessMatchingAuto.startTimeNanos = System.nanoTime();
                    // Clearing the busy flag here, after the try block, lets the next frame
                    // through on both the success and the exception path.
                    faceLivenessMatchingAuto.photoTaken = Boolean.FALSE;
                }
                return;
            }
            case 1: {
                // Same outline as mode 0, but with Frame and FrameMetadata, a separate counter
                // rule, and direct video capture on the CameraView.
                FaceLivenessMatchingHMS faceLivenessMatchingHMS = (FaceLivenessMatchingHMS) baseActivity;
                frameData.checkValid();
                faceLivenessMatchingHMS.referenceHeight = frameData.size.width;
                frameData.checkValid();
                faceLivenessMatchingHMS.referenceWidth = frameData.size.height;
                if (!faceLivenessMatchingHMS.photoTaken && !faceLivenessMatchingHMS.videoSaved) {
                    faceLivenessMatchingHMS.photoTaken = true;
                    Class type = frameData.dataClass;
                    Frame frame;
                    Bitmap bitmap;
                    if (type == byte[].class) {
                        frameData.checkValid();
                        ByteBuffer buffer = ByteBuffer.wrap((byte[]) frameData.data);
                        frameData.checkValid();
                        int width = frameData.size.width;
                        frameData.checkValid();
                        int height = frameData.size.height;
                        frameData.checkValid();
                        int rotation = frameData.rotation;
                        // Maps degrees to a quarter-turn index: 90 gives 1, 180 gives 2 and 270
                        // gives 3. Both 0 and any other angle, such as 45, give 0.
                        int rotationIndex = rotation != 0 ? rotation == 90 ? 1 : rotation == 180 ? 2 : rotation == 270 ? 3 : 0 : 0;
                        // The metadata describes the wrapped bytes as NV21 with the frame's
                        // width, height and rotation index, and a timestamp of 0.
                        FrameMetadata metadata = new FrameMetadata(false);
                        metadata.width = width;
                        metadata.height = height;
                        metadata.rotation = rotationIndex;
                        metadata.format = ImageFormat.NV21;
                        metadata.timestamp = 0;
                        frame = new Frame(buffer, metadata);
                        bitmap = ImageConverter.convert(frameData);
                    } else if (type == Image.class) {
                        frameData.checkValid();
                        Image image = (Image) frameData.data;
                        frameData.checkValid();
                        int rotation = frameData.rotation;
                        int rotationIndex = rotation != 0 ? rotation == 90 ? 1 : rotation == 180 ? 2 : rotation == 270 ? 3 : 0 : 0;
                        // The detector frame takes the rotation index rather than degrees, unlike
                        // the VisionFrame in mode 0.
                        frame = Frame.fromImage(image, rotationIndex);
                        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                        int capacity = buffer.capacity();
                        byte[] planeBytes = new byte[capacity];
                        buffer.get(planeBytes);
                        bitmap = BitmapFactory.decodeByteArray(planeBytes, 0, capacity, null);
                    } else {
                        bitmap = null;
                        frame = null;
                    }
                    try {
                        // Blocks until the detector finishes, then reduces the face list to one
                        // status code, where 2 means passing.
                        int status = faceLivenessMatchingHMS.evaluateFaces((List) ListConverter.await(faceLivenessMatchingHMS.detector.asyncAnalyseFrame(frame)));
                        if (!faceLivenessMatchingHMS.videoSaved) {
                            ArrayList frameResults = faceLivenessMatchingHMS.frameResults;
                            if (status == 2) {
                                if (faceLivenessMatchingHMS.faceDetected) {
                                    // faceLost guards timeoutTimer.start here, so the timer starts
                                    // only on the first passing frame until the flag is cleared.
                                    if (!faceLivenessMatchingHMS.faceLost) {
                                        Log.d(faceLivenessMatchingHMS.tag, "CameraView - Start Recording");
                                        faceLivenessMatchingHMS.faceLost = true;
                                        faceLivenessMatchingHMS.timeoutTimer.start();
                                    }
                                    // Frames are counted only after active liveness is done. With
                                    // frameLimit 30, recording stops on the 30th passing frame
                                    // after that point.
                                    if (faceLivenessMatchingHMS.activeLivenessDone) {
                                        faceLivenessMatchingHMS.frameCounter++;
                                    }
                                    // analysisRunning is set when the limit is reached, so later
                                    // passing frames skip both queueing and the stop sequence.
                                    if (!faceLivenessMatchingHMS.analysisRunning) {
                                        boolean recording = faceLivenessMatchingHMS.videoRecording;
                                        if (!recording) {
                                            if (!recording) {
                                                Log.d(faceLivenessMatchingHMS.tag, "takeVideo");
                                                faceLivenessMatchingHMS.videoRecording = true;
                                                // Video capture goes to video.mp4 in the app's
                                                // external files folder. The file is passed to the
                                                // view only when the engine.isTakingVideo() check is false.
                                                if (!faceLivenessMatchingHMS.cameraView.engine.isTakingVideo()) {
                                                    CameraView cameraView = faceLivenessMatchingHMS.cameraView;
                                                    cameraView.takeVideo(new File(faceLivenessMatchingHMS.getExternalFilesDir(null), "video.mp4"));
                                                }
                                            }
                                            Log.d(faceLivenessMatchingHMS.tag, "Frame counter Recording Again");
                                            Log.d(faceLivenessMatchingHMS.tag, "isBlinkAndSmile " + faceLivenessMatchingHMS.activeLivenessDone + " with framecounter" + faceLivenessMatchingHMS.frameCounter);
                                            // The screen gets step 0 once liveness is done and
                                            // step 1 otherwise. Both are posted only on the frame
                                            // that starts recording.
                                            if (faceLivenessMatchingHMS.activeLivenessDone) {
                                                faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 0));
                                            } else {
                                                faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 1));
                                            }
                                        }
                                        // Frames are queued for every passing frame while analysis
                                        // is not running, not only on the frame that starts
                                        // recording.
                                        if (bitmap != null) {
                                            ArrayList pendingFrames = faceLivenessMatchingHMS.pendingFrames;
                                            frameData.checkValid();
                                            pendingFrames.add(new RecordedFrame(bitmap, frameData.rotation));
                                        }
                                        // At the limit the timer is cancelled, results are cleared,
                                        // the screen gets step 2, and recording is marked off
                                        // before stopRecording runs.
                                        if (faceLivenessMatchingHMS.frameCounter >= faceLivenessMatchingHMS.frameLimit) {
                                            faceLivenessMatchingHMS.timeoutTimer.cancel();
                                            frameResults.clear();
                                            Log.d(faceLivenessMatchingHMS.tag, "CameraView - Stop Recording Video at Frame " + faceLivenessMatchingHMS.frameCounter);
                                            faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 2));
                                            Log.d(faceLivenessMatchingHMS.tag, "Frame counter Recording Stopped");
                                            faceLivenessMatchingHMS.videoRecording = false;
                                            faceLivenessMatchingHMS.analysisRunning = true;
                                            faceLivenessMatchingHMS.stopRecording();
                                        }
                                    }
                                } else {
                                    // Same message choice as mode 0, but posted with id 26.
                                    String message = faceLivenessMatchingHMS.getString(2131886256);
                                    int poseCode = BitFlags.ordinal(faceLivenessMatchingHMS.faceStatus);
                                    if (poseCode == 1) {
                                        message = faceLivenessMatchingHMS.getString(2131886248);
                                    } else if (poseCode == 2) {
                                        message = faceLivenessMatchingHMS.getString(2131886265);
                                    } else if (poseCode == 3) {
                                        message = faceLivenessMatchingHMS.getString(2131886250);
                                    } else if (poseCode == 4) {
                                        message = faceLivenessMatchingHMS.getString(2131886264);
                                    }
                                    faceLivenessMatchingHMS.runOnUiThread(new MessageRunnable(26, faceLivenessMatchingHMS, message));
                                    faceLivenessMatchingHMS.cancelDetection();
                                    faceLivenessMatchingHMS.stopRecording();
                                }
                            } else {
                                // A failing frame resets frameCounter to 0, so the count toward
                                // frameLimit starts over after any non-passing frame.
                                faceLivenessMatchingHMS.frameCounter = 0;
                                frameResults.clear();
                                int placementCode = BitFlags.ordinal(status);
                                if (placementCode == 0) {
                                    logText = "Face Outside- no face";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 0));
                                } else if (placementCode == 2) {
                                    logText = "Face Outside- both fail";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 1));
                                } else if (placementCode == 3) {
                                    logText = "Face Outside- big box fail";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 2));
                                } else if (placementCode == 4) {
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 3));
                                } else {
                                    logText = "Face Outside- default case ";
                                }
                                Log.d(faceLivenessMatchingHMS.tag, logText);
                                faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 3));
                                faceLivenessMatchingHMS.stopRecording();
                                faceLivenessMatchingHMS.cancelDetection();
                            }
                        }
                    } catch (Exception e) {
                        // Logged at error level under its own tag. The screen gets step 4, then
                        // detection is cancelled, recording stops and the state is reset.
                        String message = String.valueOf(e.getMessage());
                        Objects.requireNonNull(message);
                        Log.e("ML Frame: ", message);
                        faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 4));
                        faceLivenessMatchingHMS.cancelDetection();
                        faceLivenessMatchingHMS.stopRecording();
                        faceLivenessMatchingHMS.resetState();
                    }
                    // Same per-frame timing as mode 0, measured from this screen's own
                    // startTimeNanos.
                    Log.d(faceLivenessMatchingHMS.tag, "System Time: " + ((System.nanoTime() - faceLivenessMatchingHMS.startTimeNanos) / 1000000L));
                    faceLivenessMatchingHMS.startTimeNanos = System.nanoTime();
                    faceLivenessMatchingHMS.photoTaken = false;
                }
                return;
            }
            case 2:
                processHologram(frameData);
                return;
            default: {
                // Builds an ImageWrapper from either data type, turns it into a bitmap, rewraps
                // the bitmap and runs the OCR screen's text recognizer on it. There is no busy
                // flag, so every frame is processed.
                MyKadOcr myKadOcr = (MyKadOcr) baseActivity;
                Class type = frameData.dataClass;
                ImageWrapper wrapper;
                Bitmap bitmap;
                if (type == byte[].class) {
                    frameData.checkValid();
                    byte[] data = (byte[]) frameData.data;
                    frameData.checkValid();
                    int width = frameData.size.width;
                    // The width and height must be positive. checkArgument receives false for 0 or
                    // negative values before any wrapper is built.
                    BufferValidator.checkArgument("Image buffer width should be positive.", width > 0);
                    frameData.checkValid();
                    int height = frameData.size.height;
                    BufferValidator.checkArgument("Image buffer height should be positive.", height > 0);
                    frameData.checkValid();
                    int rotation = frameData.rotation;
                    // Rotation is mapped to an index from 0 to 3, so the following check always
                    // sees a value in range.
                    int rotationIndex = rotation != 0 ? rotation == 90 ? 1 : rotation == 180 ? 2 : rotation == 270 ? 3 : 0 : 0;
                    BufferValidator.checkArgument(rotationIndex == 0 || rotationIndex == 1 || rotationIndex == 2 || rotationIndex == 3);
                    ImageInfo imageInfo = new ImageInfo(width, height, rotationIndex);
                    BufferValidator.checkNotNull(data);
                    wrapper = new ImageWrapper(ByteBuffer.wrap(data), imageInfo);
                    bitmap = wrapper.toBitmap();
                } else if (type != Image.class) {
                    bitmap = null;
                } else {
                    frameData.checkValid();
                    Image image = (Image) frameData.data;
                    frameData.checkValid();
                    int rotation = frameData.rotation;
                    int rotationIndex = rotation != 0 ? rotation == 90 ? 1 : rotation == 180 ? 2 : rotation == 270 ? 3 : 0 : 0;
                    BufferValidator.checkNotNull(image, "Please provide a valid image");
                    // JPEG and YUV_420_888 are the only formats accepted; any other format fails
                    // this check before the planes are read.
                    BufferValidator.checkArgument("Only JPEG and YUV_420_888 are supported now",
                            image.getFormat() == ImageFormat.JPEG || image.getFormat() == ImageFormat.YUV_420_888);
                    Image.Plane[] planes = image.getPlanes();
                    if (image.getFormat() == ImageFormat.JPEG) {
                        // A JPEG image must have exactly one plane; zero planes, a null array or
                        // several planes throw IllegalArgumentException.
                        if (planes == null || planes.length != 1) {
                            throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                        }
                        ByteBuffer jpegBuffer = planes[0].getBuffer();
                        int remaining = jpegBuffer.remaining();
                        byte[] jpegBytes = new byte[remaining];
                        jpegBuffer.get(jpegBytes);
                        // An unrotated JPEG keeps its encoded bytes. Otherwise it is decoded and
                        // rotated by the quarter-turn index first.
                        if (rotationIndex == 0) {
                            wrapper = new ImageWrapper(jpegBytes);
                        } else {
                            Bitmap rotated = ImageWrapper.rotateBitmap(BitmapFactory.decodeByteArray(jpegBytes, 0, remaining), rotationIndex);
                            wrapper = new ImageWrapper(rotated);
                        }
                    } else {
                        // YUV_420_888 is repacked into an NV21 buffer
                        int imageWidth = image.getWidth();
                        int imageHeight = image.getHeight();
                        int pixelCount = imageWidth * imageHeight;
                        // NV21 needs one luma byte per pixel plus one V and one U byte per 2x2
                        // block. For 640x480 that is 307200 + 76800*2 = 460800 bytes.
                        byte[] nv21 = new byte[pixelCount / 4 * 2 + pixelCount];
                        ByteBuffer uBuffer = planes[1].getBuffer();
                        ByteBuffer vBuffer = planes[2].getBuffer();
                        // The V buffer's start moves forward one byte and the U buffer's end moves
                        // back one byte. If the shorter V view then equals the U view, V[i+1]
                        // equals U[i], which matches one VUVU block laid out with V one byte ahead
                        // of U.
                        int vPosition = vBuffer.position();
                        int uLimit = uBuffer.limit();
                        ((Buffer) vBuffer).position(vPosition + 1);
                        ((Buffer) uBuffer).limit(uLimit - 1);
                        int vRemaining = vBuffer.remaining();
                        // For 640x480 chromaSize is 153600, so the interleaved case needs exactly
                        // 153598 bytes left in the trimmed V view.
                        int chromaSize = pixelCount * 2 / 4;
                        // The U and V planes may already be interleaved in memory
                        boolean interleaved = vRemaining == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0;
                        ((Buffer) vBuffer).position(vPosition);
                        ((Buffer) uBuffer).limit(uLimit);
                        // The interleaved case copies luma directly, takes one V byte at
                        // pixelCount and then chromaSize-1 bytes of the U buffer from
                        // pixelCount+1. That yields V0 U0 V1 U1 and so on.
                        if (interleaved) {
                            planes[0].getBuffer().get(nv21, 0, pixelCount);
                            ByteBuffer uPlaneBuffer = planes[1].getBuffer();
                            planes[2].getBuffer().get(nv21, pixelCount, 1);
                            uPlaneBuffer.get(nv21, pixelCount + 1, chromaSize - 1);
                        } else {
                            // Otherwise each plane is copied separately: luma at 0 with argument
                            // 1, V at offset pixelCount and U at pixelCount+1 with argument 2,
                            // which matches the V-first order of the interleaved copy.
                            ImagePlanes.copyToNv21(planes[0], imageWidth, imageHeight, nv21, 0, 1);
                            ImagePlanes.copyToNv21(planes[1], imageWidth, imageHeight, nv21, pixelCount + 1, 2);
                            ImagePlanes.copyToNv21(planes[2], imageWidth, imageHeight, nv21, pixelCount, 2);
                        }
                        ByteBuffer nv21Buffer = ByteBuffer.wrap(nv21);
                        int repackedWidth = image.getWidth();
                        // The same size and rotation checks as the byte-array path are applied to
                        // the repacked buffer.
                        BufferValidator.checkArgument("Image buffer width should be positive.", repackedWidth > 0);
                        int repackedHeight = image.getHeight();
                        BufferValidator.checkArgument("Image buffer height should be positive.", repackedHeight > 0);
                        BufferValidator.checkArgument(rotationIndex == 0 || rotationIndex == 1 || rotationIndex == 2 || rotationIndex == 3);
                        ImageInfo imageInfo = new ImageInfo(repackedWidth, repackedHeight, rotationIndex);
                        wrapper = new ImageWrapper(nv21Buffer, imageInfo);
                    }
                    bitmap = wrapper.toBitmap();
                }
                // The detector always gets a wrapper built from a bitmap, whichever input path
                // produced it.
                ImageWrapper imageWrapper = new ImageWrapper(bitmap);
                // The dispatcher receives step 17 and the screen, and is attached to the detection
                // task as its completion listener.
                ActionDispatcher dispatcher = new ActionDispatcher(17, myKadOcr, imageWrapper);
                try {
                    Task detect = myKadOcr.textRecognizer.detect(imageWrapper);
                    // The listener is added before the wait, so it is in place by the time the
                    // task completes.
                    detect.addOnCompleteListener(TaskExecutors.DIRECT_EXECUTOR, dispatcher);
                    // Blocks until detection finishes. Execution and interruption failures go to
                    // the catch below; any other exception leaves analyze.
                    ResultConverter.await(detect);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    // The failure message is passed to returnError after the stack trace is
                    // printed.
                    myKadOcr.returnError(e.getMessage());
                }
                return;
            }
        }
    }
}
