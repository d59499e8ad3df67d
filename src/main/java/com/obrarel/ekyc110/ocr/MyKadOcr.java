/*
 * Scans an ID card with the camera: a MyKad, or another type named by the ID_TYPE extra. Each side
 * is sent for OCR. Once camera permission is held, readIntentExtras reads and normalizes the
 * options, and then the camera and the overlay are set up, in that order. setupOverlay relies on
 * idType and the flags. processImage scales a captured bitmap and runs an OcrRequestTask on a new
 * thread, with two OcrResultListener objects bound to the side. For auto capture, readIntentExtras
 * also makes sure a DetectorClient and a FaceDetectorClient are cached for the app's ML context.
 */
package com.obrarel.ekyc110.ocr;

import frames.FrameListener;

import detection.DetectorClient;

import shared.AppGlobals;

import helpers.BitmapScaler;

import appcore.ComponentApp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.firebase_ml.MlEventLogger;
import com.google.android.gms.internal.firebase_ml.FaceDetectorKey;
import com.google.android.gms.internal.firebase_ml.FaceDetectorOptionsProto;
import com.google.android.gms.internal.firebase_ml.FaceDetectorEngine;
import com.google.android.gms.internal.firebase_ml.MlLogEventBuilder;
import com.google.android.gms.internal.firebase_ml.MlLogEvent;
import com.google.android.gms.internal.firebase_ml.TextRecognizerKey;
import com.google.android.gms.internal.firebase_ml.FaceDetectorOptionsMessage;
import com.google.android.gms.internal.firebase_ml.MessageBuilder;
import com.google.android.gms.internal.firebase_ml.MlEventType;
import com.google.android.gms.internal.firebase_ml.MlKitContext;
import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;

import app.face.liveness.FrameAnalyzer2;

import callbacks.BitmapResultCallback;

import facedetect.FaceDetectionSettings;
import facedetect.FaceDetectorClient;

import java.util.concurrent.CountDownLatch;

import scan.OcrRequestTask;
import scan.OcrResultListener;
import scan.ScanActivity;

import capture.CapturedPicture;

import compat.PermissionRequester;

import checks.BufferValidator;

import vision.VisionEntry;

public class MyKadOcr extends ScanActivity {

    /**
     * Per-side latches. frontLatch takes latchCount and backLatch always takes 1. resetCapture
     * rebuilds both when auto capture is on.
     */
    public CountDownLatch frontLatch, backLatch;
    /**
     * configEnabled starts true and is replaced by the ID type's boolean in the SDK config
     * whenever that can be read.
     */
    public boolean singleShot, isFront, configEnabled = true, runInBackground, exportFace;
    public Bitmap frontImage, backImage;
    public String idType, cardType, cachedFrontText, cachedBackText;
    public int latchCount;
    public DetectorClient textRecognizer;
    public String ocrMethod;

    public final String[] requiredPermissions = {Manifest.permission.CAMERA};
    public boolean autoCapture;

    public MyKadOcr() {
        frontLatch = new CountDownLatch(latchCount);
        backLatch = new CountDownLatch(1);
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.act_mykad);
        this.rootView = findViewById(R.id.rootMyKad);
        cameraView = findViewById(R.id.cameraView);

        // Both the immediate path and the permission-granted path run the same three steps in the
        // same order.
        if(AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
            this.readIntentExtras();
            this.configureCamera();
            this.setupOverlay();
        } else {
            PermissionRequester.requestPermissions(this, requiredPermissions, 10);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 10) {
            try {
                if(AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                    this.readIntentExtras();
                    this.configureCamera();
                    this.setupOverlay();
                } else {
                    returnError("Missing Camera & Record Audio Permissions");
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }

    @Override
    public final void onPictureTaken(CapturedPicture picture) {
        // The picture's rotation and size are logged before it is converted. The bitmap is then
        // delivered through BitmapResultCallback.
        Log.d("MyKadImage", String.valueOf(picture.rotation));
        Log.d("MyKadImage", picture.size.toString());
        picture.toBitmap(new BitmapResultCallback(20, this));
    }

    @Override
    public final FrameListener createCameraConfig() {
        // Frames are read for auto capture alone, by its text recognizer; without it, none is.
        return textRecognizer == null ? null : new FrameAnalyzer2(this, 3);
    }

    @Override
    public final void setupOverlay() {
        super.setupOverlay();
        // Without an ID type the screen is already ending with an error.
        if(idType == null) return;

        // Only "mykad", in any letter case, gets the fixed MyKad overlay. Every other type takes
        // the generic overlay with its name built from idType.
        if(idType.equalsIgnoreCase("mykad")) {
            cardType = "MyKad";
            instructionText.setText(R.string.text_scan_front);
            imageView.setImageResource(R.drawable.bg_mykad);
        }
        else {
            // idType must contain an underscore. For example, "army_id" gives cardType "ARMY ID".
            // Without an underscore, split returns one part and index 1 throws
            // ArrayIndexOutOfBoundsException.
            cardType = idType.split("_")[0].toUpperCase()+" "+idType.split("_")[1].toUpperCase();
            String message = getString(R.string.text_scan_front_others, cardType);
            instructionText.setText(message);
            imageView.setImageResource(R.drawable.bg_mykad_others);
        }

        // A single-shot request for the back side switches straight to the back-side overlay.
        if(singleShot && !isFront) {
            resetCapture();
        }

        if(autoCapture) {
            // The capture count comes from the capture_count resource and the front latch takes
            // it; auto capture hides the manual capture button.
            latchCount = getResources().getInteger(R.integer.capture_count);
            frontLatch = new CountDownLatch(latchCount);
            captureButton.setVisibility(View.GONE);
        }
    }

    public static final int NO_VALUE = 0;
    public final void processImage(Bitmap image, boolean front) {
        // An invalid SDK session is reported before any processing starts.
        if(!AppGlobals.sdk.isValidSdk()) returnError(getResources().getString(R.string.error_invalid_auth));

        String message;
        String side;
        if(front) {
            message = getString(R.string.processing_front, cardType);
            side = "FRONT";
        }
        else {
            message = getString(R.string.processing_back, cardType);
            side = "BACK";
        }

        showMessage(message);
        // The bitmap is scaled with the app's base context before it is sent.
        Bitmap resizedImage = BitmapScaler.scale(AppGlobals.baseContext, image);

        // The two listeners differ only in their last code, 0 and 1, and both carry the side.
        // OcrRequestTask receives the one built with 1 before the one built with 0.
        OcrResultListener errorListener = new OcrResultListener(this, front, 0);
        OcrResultListener resultListener = new OcrResultListener(this, front, 1);
        OcrRequestTask ocrReq = new OcrRequestTask(this, resizedImage, side, resultListener, errorListener, 0);
        // The request runs on a plain new thread, so processImage returns at once. With
        // runInBackground, the caller gets "RUNNING_IN_BACKGROUND" while OCR is still running.
        Thread thread = new Thread(ocrReq);
        thread.start();

        if(runInBackground) returnResult("RUNNING_IN_BACKGROUND");
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();

        ocrMethod = intent.getStringExtra("OCR_METHOD");

        singleShot = intent.getBooleanExtra("SINGLE_SHOT", false);

        autoCapture = intent.getBooleanExtra("AUTO_CAPTURE", false);

        isFront = intent.getBooleanExtra("IS_FRONT", true);

        runInBackground = intent.getBooleanExtra("RUN_IN_BACKGROUND", false);

        exportFace = intent.getBooleanExtra("EXPORT_FACE", false);

        idType = intent.getStringExtra("ID_TYPE");

        JsonObject config = AppGlobals.sdk.config;
        // With no SDK config the type is enabled. If the lookup or the boolean read throws,
        // configEnabled keeps its current value.
        if(config == null) configEnabled = true;
        else {
            try {
                configEnabled = config.get(idType).getAsBoolean();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(idType == null) {
            returnError("Missing Parameter");
            return;
        }

        // Single shot and auto capture apply only to MyKad. Without single shot, the scan always
        // starts at the front and never runs in the background. For example, ID_TYPE "army_id"
        // with SINGLE_SHOT true and IS_FRONT false ends with singleShot false and isFront true.
        if(!idType.equalsIgnoreCase("mykad")) {
            singleShot = false;
            autoCapture = false;
        }

        if(!singleShot) {
            isFront = true;
            runInBackground = false;
        }

        // Auto capture needs the cached detector clients registered for this ML context
        if(autoCapture) {
            MlKitContext mlKitContext = ((VisionEntry) ComponentApp.getInstance().getComponent(VisionEntry.class)).mlContext;

            DetectorClient textRecognizer;
            // The lookup and the insert happen under the DetectorClient class lock. Concurrent
            // callers therefore share one client for each key built by TextRecognizerKey.of from the
            // ML context.
            synchronized (DetectorClient.class) {
                BufferValidator.requireNonNull(mlKitContext, "MlKitContext must not be null");
                BufferValidator.requireNonNull(mlKitContext.app.getPersistenceKey(), "Persistence key must not be null");

                TextRecognizerKey key = TextRecognizerKey.of(mlKitContext);
                textRecognizer = (DetectorClient) DetectorClient.detectorCache.get(key);
                if (textRecognizer == null) {
                    textRecognizer = new DetectorClient(key, null);
                    DetectorClient.detectorCache.put(key, textRecognizer);
                }
            }

            this.textRecognizer = textRecognizer;

            FaceDetectionSettings faceSettings = new FaceDetectionSettings();

            VisionEntry vision = (VisionEntry) ComponentApp.getInstance().getComponent(VisionEntry.class);

            vision.getClass();
            MlKitContext mlContext = vision.mlContext;
            // The same check-then-create pattern runs under the FaceDetectorClient lock. It is
            // keyed by the persistence key together with the default FaceDetectionSettings.
            synchronized (FaceDetectorClient.class) {
                BufferValidator.requireNonNull(mlContext, "You must provide a valid MlKitContext.");
                BufferValidator.requireNonNull(mlContext.app.getPersistenceKey(), "Persistence key must not be null");
                ComponentApp app = mlContext.app;
                app.ensureNotDeleted();
                BufferValidator.requireNonNull(app.context, "You must provide a valid Context.");

                String persistenceKey = mlContext.app.getPersistenceKey();
                FaceDetectorKey cacheKey = new FaceDetectorKey(persistenceKey, faceSettings);

                if (FaceDetectorClient.clientCache.get(cacheKey) == null) {
                    FaceDetectorClient detectorClient = new FaceDetectorClient(mlContext, new FaceDetectorEngine(mlContext, faceSettings));

                    MessageBuilder optionsBuilder = FaceDetectorOptionsMessage.newBuilder();
                    FaceDetectorOptionsProto optionsProto = faceSettings.toProto();
                    // Before each builder is written here, copyOnWrite() is called if flag built is
                    // set, and built is then cleared.
                    if (optionsBuilder.built) {
                        optionsBuilder.copyOnWrite();
                        optionsBuilder.built = false;
                    }
                    FaceDetectorOptionsMessage.setOptions((FaceDetectorOptionsMessage) optionsBuilder.message, optionsProto);
                    FaceDetectorOptionsMessage options = (FaceDetectorOptionsMessage) optionsBuilder.build();

                    MlEventLogger logger = MlEventLogger.of(mlContext);

                    MlLogEventBuilder eventBuilder = MlLogEvent.newBuilder();
                    if (eventBuilder.built) {
                        eventBuilder.copyOnWrite();
                        eventBuilder.built = false;
                    }
                    MlLogEvent.setFaceDetectorOptions((MlLogEvent) eventBuilder.message, options);
                    // The new client goes into the cache only after its creation event, carrying
                    // the options, has been logged.
                    logger.log(eventBuilder, MlEventType.ON_DEVICE_FACE_CREATE);
                    FaceDetectorClient.clientCache.put(cacheKey, detectorClient);
                }
            }
        }
    }

    public final void resetCapture() {
        // Switches the scan to the back side: overlay text and image, a restarted preview and, for
        // auto capture, fresh latches.
        isFront = false;

        if(idType.equalsIgnoreCase("mykad")) {
            instructionText.setText(getResources().getString(R.string.text_scan_back));
            imageView.setImageResource(R.drawable.bg_mykad_back);
        }
        else {
            imageView.setImageResource(R.drawable.bg_mykad_others);
            String message = getString(R.string.text_scan_back_others, cardType);
            instructionText.setText(message);
        }

        restartPreview();

        // New latches keep counts from the front side from carrying over to the back side.
        if(autoCapture) {
            frontLatch = new CountDownLatch(latchCount);
            backLatch = new CountDownLatch(1);
        }
    }
}
