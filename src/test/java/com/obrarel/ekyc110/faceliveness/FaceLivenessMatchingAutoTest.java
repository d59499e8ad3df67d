/*
 * Drives the automatic liveness screen against a running EkycServer with a session opened and
 * camera frames written to a temporary folder. Each test picks a frame, and sometimes a .face file
 * of detector values beside it, then builds the activity. It then waits, by polling or by
 * advancing the main looper clock, for the screen to finish, prompt or record. The JSON answer
 * shows how the matching and liveness results were filled, and a camera listener counts finished
 * clips.
 */
package com.obrarel.ekyc110.faceliveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.callback.ObjectWrapper;
import app.core.CameraCallback;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.EkycServer;
import shared.AppGlobals;

/** Job J13: FaceLivenessMatchingAuto with the ML Kit face detector stand-in, and MultiHandler's answer (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessMatchingAutoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EkycServer server;
    private ActivityController<FaceLivenessMatchingAuto> controller;
    private FaceLivenessMatchingAuto screen;
    /**
     * Incremented by the camera listener for each clip taken and read by the tests; JUnit builds a
     * new instance per test, so it starts at zero each time.
     */
    private final AtomicInteger videos = new AtomicInteger();

    @Before
    public void start() throws Exception {
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        // Clears the camera frames property so a value left by one test does not reach the next.
        System.clearProperty("camera.frames");
    }

    private void open() {
        // The default launch asks for the face to be exported, which the matching data echoes back
        // as the string true.
        open(new Intent().putExtra("EXPORT_FACE", true));
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(FaceLivenessMatchingAuto.class, intent).setup();
        screen = controller.get();
        // The listener is added after setup, so it counts only clips the running screen takes.
        screen.cameraView.addCameraListener(new CameraCallback() {
            @Override
            public void onVideoTaken(ObjectWrapper result) {
                videos.incrementAndGet();
            }
        });
    }

    private String status() {
        return screen.statusText.getText().toString();
    }

    @Test
    public void centredFaceRecordsOneClipAndAnswersMatchingAndLiveness() throws Exception {
        LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED);
        open();
        LivenessScreens.await(screen::isFinishing);
        assertTrue(screen.frameTaken);
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        JsonObject matching = answer.getAsJsonObject("matchingResult");
        JsonObject liveness = answer.getAsJsonObject("livenessResult");
        assertEquals("success", matching.get("status").getAsString());
        assertEquals("true", matching.getAsJsonObject("data").get("exportFace").getAsString());
        assertEquals("success", liveness.get("status").getAsString());
        assertTrue(liveness.getAsJsonObject("data").get("livenessDetected").getAsBoolean());
        // Both results describe the same clip, so the video size in the matching data must equal
        // the liveness video size.
        assertEquals(matching.getAsJsonObject("data").getAsJsonObject("video").get("size"), liveness.getAsJsonObject("data").get("videoSize"));
        // The frames after the limit start no second clip into the same file.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.get());
    }

    @Test
    public void activeLivenessPassesOnASmileWithClosedEyesAndAnswers() throws Exception {
        Files.writeString(Path.of(LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED) + ".face"),
                "smiling 0.9\nleftEyeOpen 0.1\nrightEyeOpen 0.1\n");
        open(new Intent().putExtra("ACTIVATE_ACTIVE_LIVENESS", true));
        LivenessScreens.await(screen::isFinishing);
        assertTrue(screen.skipActiveLiveness);
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        assertEquals("success", answer.getAsJsonObject("matchingResult").get("status").getAsString());
        assertTrue(answer.getAsJsonObject("livenessResult").getAsJsonObject("data").get("livenessDetected").getAsBoolean());
    }

    @Test
    public void activeLivenessWithoutASmileProbabilityStillPromptsAndRecords() throws Exception {
        // With smiling at -1 the active check is not met, so the screen keeps its
        // smile-and-close-eyes prompt and skipActiveLiveness stays false.
        Files.writeString(Path.of(LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED) + ".face"), "smiling -1\n");
        open(new Intent().putExtra("ACTIVATE_ACTIVE_LIVENESS", true));
        LivenessScreens.await(() -> status().equals(screen.getString(R.string.liveness_smile_close_eyes)));
        assertFalse(screen.skipActiveLiveness);
    }

    @Test
    public void noFaceWaitsAndTheDetectionTimeoutEndsARecordingWithTheFramesCounted() throws Exception {
        LivenessScreens.showFrame(folder.getRoot());
        open();
        // Without a face nothing starts the timeout: the screen waits for one.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        // The frames still set the reference height even though no face is found.
        assertEquals(160, screen.referenceHeight);
        assertFalse(screen.isFinishing() || screen.analysisRunning || screen.videoRecording);

        controller.pause();
        LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED);
        // Changing the session while paused means the clip recorded after resume is uploaded under
        // this id.
        AppGlobals.sdk.sessionId = "unknown";
        controller.resume();
        LivenessScreens.await(screen.cameraView.engine::isTakingVideo);
        // Once recording has begun, three seconds of looper time pass the detection timeout, which
        // ends the clip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LivenessScreens.await(screen::isFinishing);
        assertFalse(screen.frameTaken);
        // The server refuses the clip of an unknown session; the answer carries its reply.
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        assertEquals("INVALID_SESSION", answer.getAsJsonObject("matchingResult").get("code").getAsString());
        assertFalse(answer.getAsJsonObject("livenessResult").getAsJsonObject("data").get("livenessDetected").getAsBoolean());
    }

    @Test
    public void faceTooBigOrOffCentreShowsWhereToMove() throws Exception {
        // A box from 4,4 to 156,156 fills most of the frame, so the hint asks the user to move
        // back.
        LivenessScreens.showFrame(folder.getRoot(), 4, 4, 156, 156);
        open();
        LivenessScreens.await(() -> status().equals(screen.getString(R.string.liveness_too_close)));
        controller.pause();
        // A box from 100,100 to 150,150 is small and off centre; the screen shows the
        // clear-instruction text and starts nothing.
        LivenessScreens.showFrame(folder.getRoot(), 100, 100, 150, 150);
        controller.resume();
        LivenessScreens.await(() -> status().equals(screen.getString(R.string.uif_instruction_clear)));
        assertFalse(screen.videoRecording || screen.analysisRunning || screen.isFinishing());
    }
}
