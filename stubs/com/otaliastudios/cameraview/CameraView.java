/*
 * Stands in for CameraView (the camera preview view) with the member names the code calls: a
 * plain View whose camera is the stand-in engine.CameraEngine (field engine), which plays image
 * files as frames, pictures and videos; its header lists the settings camera.frames and
 * camera.interval. listeners holds the camera listeners, frameProcessors the frame listeners,
 * mainHandler posts to the main thread, frameExecutor is the frame thread and frameSize the last
 * frame's size. Facing, mode, audio, flash, picture size and frame format are accepted and don't
 * change the stand-in's frames; neither does the lifecycle owner, since the screens open, close
 * and destroy the camera themselves.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.core.CameraEvent;

import camera.CameraFacing;
import camera.CameraFlash;

import capture.CapturedPicture;

import controls.AudioMode;
import controls.CameraMode;

import engine.CameraEngine;

import frames.FrameListener;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import size.SizeSelector;

import sizes.Dimensions;

public class CameraView extends View {
    /**
     * What the camera tells its listeners, on the main thread. app.core.CameraCallback (CameraView's
     * CameraListener) implements it, and it turns videoTaken's file into the video result that its
     * onVideoTaken takes.
     */
    public interface Listener {
        void onCameraError(CameraEvent error);

        void onPictureTaken(CapturedPicture picture);

        void onVideoRecordingStart();

        void videoTaken(File file);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<FrameListener> frameProcessors = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScheduledExecutorService frameExecutor = Executors.newSingleThreadScheduledExecutor(CameraEngine::daemon);
    public volatile Dimensions frameSize;
    public final CameraEngine engine = new CameraEngine(this);

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(Object owner) {
    }

    public void setFacing(CameraFacing facing) {
    }

    public void setMode(CameraMode mode) {
    }

    public void setAudio(AudioMode audio) {
    }

    public void setFlash(CameraFlash flash) {
    }

    public void setPictureSize(SizeSelector selector) {
    }

    public void setFrameProcessingFormat(int format) {
    }

    /** Adds a camera listener. */
    public void addCameraListener(Listener listener) {
        listeners.add(listener);
    }

    /** Adds a frame listener; null adds none. */
    public void addFrameProcessor(FrameListener listener) {
        if (listener != null) {
            frameProcessors.add(listener);
        }
    }

    /** Removes every frame listener. */
    public void clearFrameProcessors() {
        frameProcessors.clear();
    }

    /** Stops the video being taken, if any. */
    public void stopVideo() {
        engine.stopVideo();
    }

    /** Takes a video into the file until stopVideo() or close(). */
    public void takeVideo(File file) {
        engine.takeVideo(file, 0);
    }

    /** Takes a video into the file for at most the given milliseconds. */
    public void takeVideo(File file, int durationMillis) {
        engine.takeVideo(file, durationMillis);
    }

    public void open() {
        engine.start();
    }

    public void close() {
        engine.stop();
    }

    public void destroy() {
        listeners.clear();
        frameProcessors.clear();
        engine.destroy();
    }
}
