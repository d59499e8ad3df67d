/*
 * Camera scan of a passport data page. onCreate sets passportMode and configures the camera and
 * overlay. When Huawei Mobile Services is not reported available, it also builds an on-device
 * RecognizerClient from a cached handler and a provided executor, and stores a task made from
 * ScanCallable. setupOverlay reads the intent options, so ocrMethod, exportFace and idType are set
 * only after it runs. processBitmap scales the bitmap and, depending on OCR_METHOD, sends either
 * an OCR request handled by PassportResultListener or a FRONT recognize request handled by
 * ImageCallbackTask.
 */
package com.obrarel.ekyc110.ocr;

import shared.AppGlobals;
import shared.EventLogger;
import shared.EventLoggers;

import helpers.BitmapScaler;

import taskwork.ScanCallable;

import tasks.Task;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.ekyc.upload.ApiRequest;

import recognizer.RecognitionHandler;
import recognizer.RecognizerClient;
import recognizer.RecognizerFactory;

import callbacks.BitmapResultCallback;

import callbacktasks.ImageCallbackTask;

import config.ScanConfig;

import mlcore.MlComponents;

import options.RecognizerOptions;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.obrarel.ekyc110.R;

import results.PassportResultListener;

import java.util.concurrent.Executor;

import scan.ScanActivity;

import capture.CapturedPicture;

public class PassportOcr extends ScanActivity {

    public final ScanConfig scanConfig;
    public final String[] requiredPermissions = {Manifest.permission.CAMERA};
    public String idType, ocrMethod;
    public boolean exportFace;
    public Task scanTask;

    public static final int NO_VALUE = 0;

    public PassportOcr() {
        ScanConfig config = new ScanConfig();
        config.callback = null;
        // The scan config is kept with its callback explicitly set to null.
        this.scanConfig = config;
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);

        // passportMode is set before the camera and overlay setup run.
        passportMode = true;

        setContentView(R.layout.act_passport);
        this.rootView = findViewById(R.id.rootMyKad);
        cameraView = findViewById(R.id.cameraView);
        this.configureCamera();
        setupOverlay();

        // Without Huawei services, the on-device text recognizer is prepared instead
        if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) != ConnectionResult.SUCCESS) {
            RecognizerOptions options = RecognizerOptions.defaultOptions;
            RecognizerFactory factory = (RecognizerFactory) MlComponents.getInstance().get(RecognizerFactory.class);
            factory.getClass();
            // The handler comes from the factory's cache for the default options, and the executor
            // comes from the factory's provider.
            RecognitionHandler handler = factory.handlerCache.obtain(options);
            options.getClass();
            Executor executor = factory.executorSelector.provider.get();
            EventLogger logger = EventLoggers.forLibrary(options.getLibraryName());
            new RecognizerClient(handler, executor, logger, options);
            scanTask = Task.forResult(new ScanCallable(1));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On code 10 with permission granted, the camera and overlay setup run again. Without
        // permission, the screen ends with an error.
        if(requestCode == 10) {
            try {
                if(AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                    this.configureCamera();
                    setupOverlay();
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
    public final void setupOverlay() {
        super.setupOverlay();

        instructionText.setText(getString(R.string.scan_passport));
        imageView.setImageResource(R.drawable.bg_passport);

        // Every call to setupOverlay re-reads these options from the launching intent.
        Intent intent = getIntent();
        ocrMethod = intent.getStringExtra("OCR_METHOD");
        exportFace = intent.getBooleanExtra("EXPORT_FACE", false);
        idType = intent.getStringExtra("ID_TYPE");
        if(idType == null) returnError("Missing Parameter");
    }

    @Override public final void onPictureTaken(CapturedPicture picture) {
        picture.toBitmap(new BitmapResultCallback(21, this));
    }

    public final void processBitmap(Bitmap image) {
        // An invalid SDK session is reported before any processing starts.
        if(!AppGlobals.sdk.isValidSdk())  returnError(getResources().getString(R.string.error_invalid_auth));

        String message = getString(R.string.processing_passport);

        showMessage(message);
        // The bitmap is scaled with the app's base context before it is sent.
        Bitmap resizedImage = BitmapScaler.scale(AppGlobals.baseContext, image);

        ImageCallbackTask callbackImageTask = new ImageCallbackTask(this);

        PassportResultListener ocrListener = new PassportResultListener(6, this);
        try {
            ApiRequest request;

            // Only the exact, case-sensitive "OCR" picks the OCR request; any other value, or
            // none (the NFC screens send none), picks the recognize request.
            if("OCR".equals(ocrMethod)) {
                request = AppGlobals.sdk.createOcrRequest(resizedImage, exportFace, buildSdkInfo());
                request.listener = ocrListener;
            }
            else {
                request = AppGlobals.sdk.createRecognizeRequest(resizedImage, "FRONT", exportFace, idType, buildSdkInfo());
                request.listener = callbackImageTask;
            }

            // The listener is attached before send, so a reply always has a receiver.
            request.execute();
        }
        catch (Exception e) {
            returnError(e.getMessage());
        }
    }

    /** Closes the progress message that processBitmap shows, before the recognizer's result. */
    public final void closeProgress() {
        dismissProgress();
    }

    /** Ends the screen with the recognizer's result. */
    public final void finishWithResult(String result) {
        returnResult(result);
    }

    /** Ends the screen with the recognizer's error message. */
    public final void finishWithError(String message) {
        returnError(message);
    }
}
