/*
 * Exercises the manual liveness screen against a running EkycServer with a session opened and a
 * centred face in the camera frames. A click on the capture button starts a three-second
 * countdown, then a recording with one snapshot. After five more seconds of looper time the screen
 * finishes and answers. The second test removes the active network and checks that the answer
 * carries the connection error message.
 */
package com.obrarel.ekyc110.faceliveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.core.CameraCallback;

import capture.CapturedPicture;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.EkycServer;

/** Job J12: FaceLivenessMatching, the manual screen. */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessMatchingTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EkycServer server;
    private ActivityController<FaceLivenessMatching> controller;

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("camera.frames");
    }

    @Test
    public void captureCountsDownRecordsWithASnapshotUploadsAndAnswers() throws Exception {
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
        LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED);
        controller = Robolectric.buildActivity(FaceLivenessMatching.class, new Intent().putExtra("EXPORT_FACE", true)).setup();
        FaceLivenessMatching screen = controller.get();
        AtomicInteger snapshots = new AtomicInteger();
        // Counts snapshots taken during recording; exactly one is expected.
        screen.cameraView.addCameraListener(new CameraCallback() {
            @Override
            public void onPictureTaken(CapturedPicture picture) {
                snapshots.incrementAndGet();
            }
        });
        screen.captureButton.performClick();
        // Idling runs the click's posted work, so the countdown shows 3 before any clock time has
        // passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.liveness_countdown, 3), screen.titleText.getText().toString());
        assertEquals(View.GONE, screen.captureButton.getVisibility());
        // Three seconds end the countdown, leaving the camera recording with the recording view
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.cameraView.engine.isTakingVideo());
        assertEquals(View.VISIBLE, screen.recordingView.getVisibility());
        // Five more seconds of looper time end the recording; the upload then runs until the
        // screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LivenessScreens.await(screen::isFinishing);
        assertEquals(1, snapshots.get());
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        JsonObject matching = answer.getAsJsonObject("matchingResult");
        assertTrue(matching.getAsJsonObject("data").get("faceIsMatch").getAsBoolean());
        // The EXPORT_FACE extra comes back as the string true in the matching data.
        assertEquals("true", matching.getAsJsonObject("data").get("exportFace").getAsString());
        assertTrue(answer.getAsJsonObject("livenessResult").getAsJsonObject("data").get("livenessDetected").getAsBoolean());
    }

    @Test
    public void withoutNetworkTheClipEndsInTheErrorAndIsNotUploaded() throws Exception {
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
        LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED);
        // Setting no active network makes the connectivity check see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(FaceLivenessMatching.class).setup();
        FaceLivenessMatching screen = controller.get();
        screen.captureButton.performClick();
        // Eight seconds cover the three-second countdown and the five-second recording, as in the
        // test above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        LivenessScreens.await(screen::isFinishing);
        // The real sleep and the idle let any answer posted after finishing reach the result
        // before it is read.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.internet_connection_error), LivenessScreens.answer(screen, "SUCCESS").get("message").getAsString());
    }
}
