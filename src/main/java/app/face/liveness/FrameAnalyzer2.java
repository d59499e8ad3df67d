/*
 * Routes each camera frame to one of four handlers, chosen by the mode fixed at construction, and
 * casts the stored activity to the matching screen class so it can read and write that screen's
 * fields directly. Modes 0 and 1 run face detection through two different detector stacks and
 * score the faces with the activity's evaluateFaces. They then drive a start, collect and stop
 * recording cycle by posting runnables to the UI thread. Mode 2 runs a hologram detector on a
 * square bitmap and keeps the highest confidence seen for each label. Every other mode turns the
 * frame into a bitmap and hands it to the OCR screen's face detector, blocking until that task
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

import com.google.android.gms.internal.firebase_ml.MapAndStringHelpers;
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
        // Each read of data, size or rotation in this class is preceded by prepare(), and the same
        // pattern is repeated in every branch.
        frameData.prepare();
        byte[] bArr4 = (byte[]) frameData.data;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        frameData.prepare();
        int imageWidth5 = frameData.size.width;
        frameData.prepare();
        // data must be an NV21 buffer holding at least width*height*3/2 bytes, for example
        // 460800 bytes for 640x480.
        YuvImage yuvImage = new YuvImage(bArr4, ImageFormat.NV21, imageWidth5, frameData.size.height, null);
        frameData.prepare();
        int rectWidth = frameData.size.width;
        frameData.prepare();
        // Compresses the whole frame at quality 100, the highest JPEG setting, so that only one
        // lossy step comes before the detector.
        yuvImage.compressToJpeg(new Rect(0, 0, rectWidth, frameData.size.height), 100, byteArrayOutputStream);
        byte[] jpegBytes = byteArrayOutputStream.toByteArray();
        frameData.prepare();
        // Only a 90 degree sensor rotation is corrected
        int degrees = frameData.rotation != 90 ? 0 : 90;
        Bitmap decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        Matrix matrix = new Matrix();
        // With 0 degrees the matrix stays the identity. At rotation 90 a 640x480 frame becomes a
        // 480x640 bitmap after createBitmap.
        matrix.postRotate(degrees);
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, decoded.getWidth(), decoded.getHeight(), true);
        Bitmap createBitmap = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
        Bitmap rotated = Bitmap.createScaledBitmap(createBitmap, createBitmap.getWidth(), createBitmap.getHeight(), true);
        int captureSize = hologram.inputSize;
        // The rotated frame is squashed to a square of inputSize pixels per side, without
        // keeping its aspect ratio. The pixel loop below reads inputSize by inputSize values, so
        // the two sizes must agree and pixels must have room for that many entries.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(rotated, captureSize, captureSize, false);
        HologramModel hologramModel = hologram.hologramModel;
        // The trace sections nest: recognizeImage stays open around preprocessBitmap, feed and
        // run, and the endSection after the results loop closes it.
        Trace.beginSection("recognizeImage");
        Trace.beginSection("preprocessBitmap");
        createScaledBitmap.getPixels(hologramModel.pixels, 0, createScaledBitmap.getWidth(), 0, 0, createScaledBitmap.getWidth(), createScaledBitmap.getHeight());
        ((Buffer) hologramModel.inputBuffer).rewind();
        // Walks the pixels in row-major order, writing red, green and blue as three consecutive
        // floats per pixel.
        for (int i15 = 0; i15 < hologramModel.inputSize; i15++) {
            for (int i16 = 0; i16 < hologramModel.inputSize; i16++) {
                int i17 = hologramModel.pixels[(hologramModel.inputSize * i15) + i16];
                // Maps each 0 to 255 channel into roughly -1 to 1: 255 gives (255-128)/128 =
                // 0.9921875, 128 gives 0, and 0 gives -1.0.
                hologramModel.inputBuffer.putFloat((((i17 >> 16) & 255) - 128.0f) / 128.0f);
                hologramModel.inputBuffer.putFloat((((i17 >> 8) & 255) - 128.0f) / 128.0f);
                hologramModel.inputBuffer.putFloat(((i17 & 255) - 128.0f) / 128.0f);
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
        Object[] objArr = {hologramModel.inputBuffer};
        HashMap hashMap = new HashMap();
        hashMap.put(0, hologramModel.outputBoxes);
        hashMap.put(1, hologramModel.outputClasses);
        hashMap.put(2, hologramModel.outputScores);
        hashMap.put(3, hologramModel.numDetections);
        Trace.endSection();
        Trace.beginSection("run");
        // Runs inference on the calling thread and fills the four output arrays in place before
        // the results loop reads them.
        hologramModel.interpreter.run(objArr, hashMap);
        Trace.endSection();
        ArrayList<Recognition> arrayList6 = new ArrayList<>(10);
        // All 10 slots become Recognition objects whatever numDetections or the score says, so
        // low-scoring slots still reach the label loop below.
        for (int i18 = 0; i18 < 10; i18++) {
            float[] fArr = hologramModel.outputBoxes[0][i18];
            float f2 = fArr[1];
            float f3 = hologramModel.inputSize;
            float f5 = fArr[0];
            float f6 = fArr[3];
            float f12 = fArr[2];
            // Each box is read as top, left, bottom, right in the 0 to 1 range and scaled by
            // inputSize into a left, top, right, bottom RectF. With inputSize 300, [0.1, 0.2, 0.5,
            // 0.6] gives RectF(60, 30, 180, 150). The class value is shifted by one before the
            // label lookup, so class 0 reads labels[1].
            arrayList6.add(new Recognition(MapAndStringHelpers.withPrefix(i18, ""), (String) hologramModel.labels.get(((int) hologramModel.outputClasses[0][i18]) + 1), hologramModel.outputScores[0][i18], new RectF(f2 * f3, f3 * f5, f3 * f6, f3 * f12)));
        }
        Trace.endSection();
        // Results only reach the screen while isCapturing is set. Otherwise the inference result
        // of this frame is dropped.
        if (hologram.isCapturing) {
            for (Recognition recognition : arrayList6) {
                // Confidence becomes a percentage, so 0.83 turns into 83.0 before it is compared
                // with the stored maxima and thresholdValue.
                float f13 = recognition.confidence * 100.0f;
                String str6 = recognition.label;
                switch (str6) {
                    case "Hibiscus":
                        // Each label keeps its own running maximum: Hibiscus in
                        // hibiscusConfidence, Map in mapConfidence and Line in lineConfidence. A
                        // new score replaces the stored one only when strictly higher, so 83
                        // replaces 70, but a later 60 leaves 83.
                        if (hologram.hibiscusConfidence < f13) {
                            hologram.hibiscusConfidence = f13;
                            Log.d(hologram.tag, str6 + " - " + f13);
                        }
                        break;
                    case "Map":
                        if (hologram.mapConfidence < f13) {
                            hologram.mapConfidence = f13;
                            Log.d(hologram.tag, str6 + " - " + f13);
                        }
                        break;
                    case "Line":
                        if (hologram.lineConfidence < f13) {
                            hologram.lineConfidence = f13;
                            Log.d(hologram.tag, str6 + " - " + f13);
                        }
                        break;
                    default:
                        break;
                }
                // The threshold test uses this detection's own score, not the stored maximum.
                // Nothing here resets the colour, so a label stays recoloured once any frame has
                // passed.
                if (f13 > hologram.thresholdValue) {
                    switch (str6) {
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
                    Log.d(hologram.tag, str6 + " -=============- " + f13);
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
        // because those cases don't overwrite str.
        String str = "Face Outside- small box fail";
        int i12 = this.mode;
        BaseActivity baseActivity = this.activity;
        switch (i12) {
            case 0: {
                FaceLivenessMatchingAuto faceLivenessMatchingAuto = (FaceLivenessMatchingAuto) baseActivity;
                frameData.prepare();
                // The frame width is stored in referenceHeight and the height in referenceWidth,
                // so the axes are swapped relative to the frame size.
                faceLivenessMatchingAuto.referenceHeight = frameData.size.width;
                frameData.prepare();
                faceLivenessMatchingAuto.referenceWidth = frameData.size.height;
                // photoTaken works as a busy flag: it is set here and cleared only after the try
                // block, so frames that arrive in between are skipped. Once videoSaved is set, no
                // frame gets past this test.
                if (!faceLivenessMatchingAuto.photoTaken && !faceLivenessMatchingAuto.videoSaved) {
                    faceLivenessMatchingAuto.photoTaken = Boolean.TRUE;
                    Class type = frameData.type;
                    VisionFrame frame;
                    Bitmap bitmap;
                    // The byte-array and Image paths each produce both a detector frame and a
                    // bitmap for recording. Any other data type leaves both null.
                    if (type == byte[].class) {
                        frameData.prepare();
                        byte[] bArr = (byte[]) frameData.data;
                        frameData.prepare();
                        int imageWidth2 = frameData.size.width;
                        frameData.prepare();
                        int size2 = frameData.size.height;
                        frameData.prepare();
                        int rotation = frameData.rotation;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        BufferValidator.checkNotNull(bArr);
                        // ByteBuffer.wrap shares the array rather than copying it, so the
                        // VisionFrame reads the same bytes as frameData.data.
                        frame = new VisionFrame(imageWidth2, size2, ByteBuffer.wrap(bArr), rotation);
                        // The metrics call gets the NV21 format and the buffer length along with
                        // the height, width and rotation just read, plus the start time taken
                        // above.
                        VisionFrame.logMetrics(ImageFormat.NV21, 2, elapsedRealtime, size2, imageWidth2, bArr.length, rotation);
                        bitmap = ImageConverter.convert(frameData);
                    } else if (type == Image.class) {
                        frameData.prepare();
                        Image image2 = (Image) frameData.data;
                        frameData.prepare();
                        frame = VisionFrame.fromImage(image2, frameData.rotation);
                        // Only plane 0 is copied and decoded. If those bytes are not a decodable
                        // image, decodeByteArray returns null, and the bitmap != null test below
                        // skips queueing this frame.
                        ByteBuffer buffer = image2.getPlanes()[0].getBuffer();
                        int capacity = buffer.capacity();
                        byte[] bArr2 = new byte[capacity];
                        buffer.get(bArr2);
                        bitmap = BitmapFactory.decodeByteArray(bArr2, 0, capacity, null);
                    } else {
                        bitmap = null;
                        frame = null;
                    }
                    try {
                        // ResultConverter.await blocks this thread until the detector's task is
                        // done. The face list is then reduced to one status code by evaluateFaces.
                        int a2 = faceLivenessMatchingAuto.evaluateFaces((List) ResultConverter.await(faceLivenessMatchingAuto.analyzer.detect(frame)));
                        // Checked again after detection, so no recording state changes once
                        // videoSaved is set.
                        if (!faceLivenessMatchingAuto.videoSaved) {
                            ArrayList arrayList = faceLivenessMatchingAuto.frameResults;
                            // Status 2 is the passing case. Any other code resets the counter and
                            // results and stops the cycle in the else branch.
                            if (a2 == 2) {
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
                                        ArrayList arrayList2 = faceLivenessMatchingAuto.pendingFrames;
                                        frameData.prepare();
                                        arrayList2.add(new RecordedFrame(bitmap, frameData.rotation));
                                    }
                                    // This branch only reads frameCounter and never increments it.
                                    // Once it reaches frameLimit, the timer is cancelled, results
                                    // are cleared, the screen gets step 3 and recording stops.
                                    if (faceLivenessMatchingAuto.frameCounter >= faceLivenessMatchingAuto.frameLimit) {
                                        faceLivenessMatchingAuto.frameTaken = true;
                                        faceLivenessMatchingAuto.timeoutTimer.cancel();
                                        arrayList.clear();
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
                                    String str2 = faceLivenessMatchingAuto.getString(2131886256);
                                    int codeOf2 = BitFlags.ordinal(faceLivenessMatchingAuto.faceStatus);
                                    if (codeOf2 == 1) {
                                        str2 = faceLivenessMatchingAuto.getString(2131886248);
                                    } else if (codeOf2 == 2) {
                                        str2 = faceLivenessMatchingAuto.getString(2131886265);
                                    } else if (codeOf2 == 3) {
                                        str2 = faceLivenessMatchingAuto.getString(2131886250);
                                    } else if (codeOf2 == 4) {
                                        str2 = faceLivenessMatchingAuto.getString(2131886264);
                                    }
                                    // The message is posted with id 24, then detection is
                                    // cancelled before recording stops.
                                    faceLivenessMatchingAuto.runOnUiThread(new MessageRunnable(24, faceLivenessMatchingAuto, str2));
                                    faceLivenessMatchingAuto.cancelDetection();
                                    faceLivenessMatchingAuto.stopRecording();
                                }
                            } else {
                                // A failing frame discards the partial run: the counter goes back
                                // to 0 and the collected results are cleared before the status is
                                // shown.
                                faceLivenessMatchingAuto.frameCounter = 0;
                                arrayList.clear();
                                // Codes 0, 2 and 3 set their own log text and status step. Code 4
                                // posts status step 3 and keeps the small box text, and any other
                                // code only changes the log text.
                                int codeOf = BitFlags.ordinal(a2);
                                if (codeOf == 0) {
                                    str = "Face Outside- no face";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 0));
                                } else if (codeOf == 2) {
                                    str = "Face Outside- both fail";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 1));
                                } else if (codeOf == 3) {
                                    str = "Face Outside- big box fail";
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 2));
                                } else if (codeOf == 4) {
                                    faceLivenessMatchingAuto.runOnUiThread(new AutoStatusRunnable(faceLivenessMatchingAuto, 3));
                                } else {
                                    str = "Face Outside- default case ";
                                }
                                Log.d(faceLivenessMatchingAuto.tag, str);
                                faceLivenessMatchingAuto.runOnUiThread(new AutoUiRunnable(faceLivenessMatchingAuto, 4));
                                faceLivenessMatchingAuto.cancelDetection();
                                faceLivenessMatchingAuto.stopRecording();
                            }
                        }
                    } catch (Exception e2) {
                        // Any exception from detection or the state updates lands here. The screen
                        // gets step 5, detection and recording stop, and resetState runs last.
                        String message = String.valueOf(e2.getMessage());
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
                frameData.prepare();
                faceLivenessMatchingHMS.referenceHeight = frameData.size.width;
                frameData.prepare();
                faceLivenessMatchingHMS.referenceWidth = frameData.size.height;
                if (!faceLivenessMatchingHMS.photoTaken && !faceLivenessMatchingHMS.videoSaved) {
                    faceLivenessMatchingHMS.photoTaken = true;
                    Class type2 = frameData.type;
                    Frame frame;
                    Bitmap bitmap;
                    if (type2 == byte[].class) {
                        frameData.prepare();
                        ByteBuffer wrap = ByteBuffer.wrap((byte[]) frameData.data);
                        frameData.prepare();
                        int imageWidth4 = frameData.size.width;
                        frameData.prepare();
                        int size4 = frameData.size.height;
                        frameData.prepare();
                        int rotation2 = frameData.rotation;
                        // Maps degrees to a quarter-turn index: 90 gives 1, 180 gives 2 and 270
                        // gives 3. Both 0 and any other angle, such as 45, give 0.
                        int i2 = rotation2 != 0 ? rotation2 == 90 ? 1 : rotation2 == 180 ? 2 : rotation2 == 270 ? 3 : 0 : 0;
                        // The metadata describes the wrapped bytes as NV21 with the frame's
                        // width, height and rotation index, and a timestamp of 0.
                        FrameMetadata metadata = new FrameMetadata(false);
                        metadata.width = imageWidth4;
                        metadata.height = size4;
                        metadata.rotation = i2;
                        metadata.format = ImageFormat.NV21;
                        metadata.timestamp = 0;
                        frame = new Frame(wrap, metadata);
                        bitmap = ImageConverter.convert(frameData);
                    } else if (type2 == Image.class) {
                        frameData.prepare();
                        Image image = (Image) frameData.data;
                        frameData.prepare();
                        int rotation3 = frameData.rotation;
                        int i2 = rotation3 != 0 ? rotation3 == 90 ? 1 : rotation3 == 180 ? 2 : rotation3 == 270 ? 3 : 0 : 0;
                        // The detector frame takes the rotation index rather than degrees, unlike
                        // the VisionFrame in mode 0.
                        frame = Frame.fromImage(image, i2);
                        ByteBuffer byteBuffer2 = image.getPlanes()[0].getBuffer();
                        int capacity2 = byteBuffer2.capacity();
                        byte[] bArr3 = new byte[capacity2];
                        byteBuffer2.get(bArr3);
                        bitmap = BitmapFactory.decodeByteArray(bArr3, 0, capacity2, null);
                    } else {
                        bitmap = null;
                        frame = null;
                    }
                    try {
                        // Blocks until the detector finishes, then reduces the face list to one
                        // status code, where 2 means passing.
                        int faces = faceLivenessMatchingHMS.evaluateFaces((List) ListConverter.await(faceLivenessMatchingHMS.detector.asyncAnalyseFrame(frame)));
                        if (!faceLivenessMatchingHMS.videoSaved) {
                            ArrayList arrayList4 = faceLivenessMatchingHMS.frameResults;
                            if (faces == 2) {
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
                                            ArrayList arrayList5 = faceLivenessMatchingHMS.pendingFrames;
                                            frameData.prepare();
                                            arrayList5.add(new RecordedFrame(bitmap, frameData.rotation));
                                        }
                                        // At the limit the timer is cancelled, results are cleared,
                                        // the screen gets step 2, and recording is marked off
                                        // before stopRecording runs.
                                        if (faceLivenessMatchingHMS.frameCounter >= faceLivenessMatchingHMS.frameLimit) {
                                            faceLivenessMatchingHMS.timeoutTimer.cancel();
                                            arrayList4.clear();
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
                                    String str4 = faceLivenessMatchingHMS.getString(2131886256);
                                    int codeOf4 = BitFlags.ordinal(faceLivenessMatchingHMS.faceStatus);
                                    if (codeOf4 == 1) {
                                        str4 = faceLivenessMatchingHMS.getString(2131886248);
                                    } else if (codeOf4 == 2) {
                                        str4 = faceLivenessMatchingHMS.getString(2131886265);
                                    } else if (codeOf4 == 3) {
                                        str4 = faceLivenessMatchingHMS.getString(2131886250);
                                    } else if (codeOf4 == 4) {
                                        str4 = faceLivenessMatchingHMS.getString(2131886264);
                                    }
                                    faceLivenessMatchingHMS.runOnUiThread(new MessageRunnable(26, faceLivenessMatchingHMS, str4));
                                    faceLivenessMatchingHMS.cancelDetection();
                                    faceLivenessMatchingHMS.stopRecording();
                                }
                            } else {
                                // A failing frame resets frameCounter to 0, so the count toward
                                // frameLimit starts over after any non-passing frame.
                                faceLivenessMatchingHMS.frameCounter = 0;
                                arrayList4.clear();
                                int codeOf3 = BitFlags.ordinal(faces);
                                if (codeOf3 == 0) {
                                    str = "Face Outside- no face";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 0));
                                } else if (codeOf3 == 2) {
                                    str = "Face Outside- both fail";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 1));
                                } else if (codeOf3 == 3) {
                                    str = "Face Outside- big box fail";
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 2));
                                } else if (codeOf3 == 4) {
                                    faceLivenessMatchingHMS.runOnUiThread(new HmsStatusRunnable(faceLivenessMatchingHMS, 3));
                                } else {
                                    str = "Face Outside- default case ";
                                }
                                Log.d(faceLivenessMatchingHMS.tag, str);
                                faceLivenessMatchingHMS.runOnUiThread(new HmsUiRunnable(faceLivenessMatchingHMS, 3));
                                faceLivenessMatchingHMS.stopRecording();
                                faceLivenessMatchingHMS.cancelDetection();
                            }
                        }
                    } catch (Exception e3) {
                        // Logged at error level under its own tag. The screen gets step 4, then
                        // detection is cancelled, recording stops and the state is reset.
                        String message2 = String.valueOf(e3.getMessage());
                        Objects.requireNonNull(message2);
                        Log.e("ML Frame: ", message2);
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
                // the bitmap and runs the OCR screen's face detector on it. There is no busy flag,
                // so every frame is processed.
                MyKadOcr myKadOcr = (MyKadOcr) baseActivity;
                Class type3 = frameData.type;
                ImageWrapper wrapper;
                Bitmap bitmap;
                if (type3 == byte[].class) {
                    frameData.prepare();
                    byte[] bArr5 = (byte[]) frameData.data;
                    frameData.prepare();
                    int width = frameData.size.width;
                    // The width and height must be positive. checkArgument receives false for 0 or
                    // negative values before any wrapper is built.
                    BufferValidator.checkArgument("Image buffer width should be positive.", width > 0);
                    frameData.prepare();
                    int height = frameData.size.height;
                    BufferValidator.checkArgument("Image buffer height should be positive.", height > 0);
                    frameData.prepare();
                    int rotation4 = frameData.rotation;
                    // Rotation is mapped to an index from 0 to 3, so the following check always
                    // sees a value in range.
                    int i22 = rotation4 != 0 ? rotation4 == 90 ? 1 : rotation4 == 180 ? 2 : rotation4 == 270 ? 3 : 0 : 0;
                    BufferValidator.checkArgument(i22 == 0 || i22 == 1 || i22 == 2 || i22 == 3);
                    ImageInfo imageInfo = new ImageInfo(width, height, i22);
                    BufferValidator.checkNotNull(bArr5);
                    wrapper = new ImageWrapper(ByteBuffer.wrap(bArr5), imageInfo);
                    bitmap = wrapper.toBitmap();
                } else if (type3 != Image.class) {
                    bitmap = null;
                } else {
                    frameData.prepare();
                    Image image3 = (Image) frameData.data;
                    frameData.prepare();
                    int rotation5 = frameData.rotation;
                    int i23 = rotation5 != 0 ? rotation5 == 90 ? 1 : rotation5 == 180 ? 2 : rotation5 == 270 ? 3 : 0 : 0;
                    BufferValidator.checkNotNull(image3, "Please provide a valid image");
                    // JPEG and YUV_420_888 are the only formats accepted; any other format fails
                    // this check before the planes are read.
                    BufferValidator.checkArgument("Only JPEG and YUV_420_888 are supported now",
                            image3.getFormat() == ImageFormat.JPEG || image3.getFormat() == ImageFormat.YUV_420_888);
                    Image.Plane[] planes = image3.getPlanes();
                    if (image3.getFormat() == ImageFormat.JPEG) {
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
                        if (i23 == 0) {
                            wrapper = new ImageWrapper(jpegBytes);
                        } else {
                            Bitmap rotated = ImageWrapper.rotateBitmap(BitmapFactory.decodeByteArray(jpegBytes, 0, remaining), i23);
                            wrapper = new ImageWrapper(rotated);
                        }
                    } else {
                        // YUV_420_888 is repacked into an NV21 buffer
                        int imageWidth = image3.getWidth();
                        int imageHeight = image3.getHeight();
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
                        int width1 = image3.getWidth();
                        // The same size and rotation checks as the byte-array path are applied to
                        // the repacked buffer.
                        BufferValidator.checkArgument("Image buffer width should be positive.", width1 > 0);
                        int height1 = image3.getHeight();
                        BufferValidator.checkArgument("Image buffer height should be positive.", height1 > 0);
                        BufferValidator.checkArgument(i23 == 0 || i23 == 1 || i23 == 2 || i23 == 3);
                        ImageInfo imageInfo = new ImageInfo(width1, height1, i23);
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
                    Task detect = myKadOcr.faceDetector.detect(imageWrapper);
                    // The listener is added before the wait, so it is in place by the time the
                    // task completes.
                    detect.addOnCompleteListener(TaskExecutors.DIRECT_EXECUTOR, dispatcher);
                    // Blocks until detection finishes. Execution and interruption failures go to
                    // the catch below; any other exception leaves analyze.
                    ResultConverter.await(detect);
                } catch (ExecutionException | InterruptedException e4) {
                    e4.printStackTrace();
                    // The failure message is passed to returnError after the stack trace is
                    // printed.
                    myKadOcr.returnError(e4.getMessage());
                }
                return;
            }
        }
    }
}
