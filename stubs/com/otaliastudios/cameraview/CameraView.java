/*
 * Stands in for CameraView (the camera preview view) with the member names the code calls: a
 * plain View whose camera is the stand-in engine.CameraEngine (field o), which plays image files
 * as frames, pictures and videos; its header lists the settings camera.frames and camera.interval.
 * r holds the camera listeners, s the frame listeners, j posts to the main thread, k_2 is the frame
 * thread and p the last frame's size. Facing, mode, audio, flash, picture size and frame format
 * are accepted and don't change the stand-in's frames; neither does the lifecycle owner, since the
 * screens open, close and destroy the camera themselves.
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
     * CameraListener) implements it; onError is its name for a picture taken, and it turns
     * videoTaken's file into the video result that its onVideoTaken takes.
     */
    public interface Listener {
        void onCameraError(CameraEvent error);

        void onError(CapturedPicture picture);

        void onVideoRecordingStart();

        void videoTaken(File file);
    }

    public final CopyOnWriteArrayList<Listener> r = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<FrameListener> s = new CopyOnWriteArrayList<>();
    public final Handler j = new Handler(Looper.getMainLooper());
    public final ScheduledExecutorService k_2 = Executors.newSingleThreadScheduledExecutor(CameraEngine::daemon);
    public volatile Dimensions p;
    public final CameraEngine o = new CameraEngine(this);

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
    public void a(Listener listener) {
        r.add(listener);
    }

    /** Adds a frame listener; null adds none. */
    public void b(FrameListener listener) {
        if (listener != null) {
            s.add(listener);
        }
    }

    /** Removes every frame listener. */
    public void d() {
        s.clear();
    }

    /** Stops the video being taken, if any. */
    public void k() {
        o.stopVideo();
    }

    /** Takes a video into the file until k() or close(). */
    public void l(File file) {
        o.takeVideo(file, 0);
    }

    /** Takes a video into the file for at most the given milliseconds. */
    public void m(File file, int durationMillis) {
        o.takeVideo(file, durationMillis);
    }

    public void open() {
        o.start();
    }

    public void close() {
        o.stop();
    }

    public void destroy() {
        r.clear();
        s.clear();
        o.destroy();
    }
}
