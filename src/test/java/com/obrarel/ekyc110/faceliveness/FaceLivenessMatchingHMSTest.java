/*
 * Runs the HMS liveness screen against a running EkycServer, with the HMS face module system
 * property set to 1. One test starts without the camera permission, grants it through the
 * permission callback, and expects a centred face to be recorded, uploaded and answered. The other
 * gives a head turned by 30 degrees and expects only a turn hint.
 */
package com.obrarel.ekyc110.faceliveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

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

/** Job J14: FaceLivenessMatchingHMS with the HMS face module's detector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessMatchingHMSTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EkycServer server;
    private ActivityController<FaceLivenessMatchingHMS> controller;

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("camera.frames");
        // Both properties are cleared so neither reaches another test.
        System.clearProperty("hms.module.huawei_module_mlkit_face.local");
    }

    @Test
    public void afterTheCameraGrantACentredFaceIsRecordedUploadedAndAnswered() throws Exception {
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
        System.setProperty("hms.module.huawei_module_mlkit_face.local", "1");
        LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED);
        String[] camera = {Manifest.permission.CAMERA};
        // With the camera denied at setup the screen creates no camera view, which the null check
        // confirms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(camera);
        controller = Robolectric.buildActivity(FaceLivenessMatchingHMS.class).setup();
        FaceLivenessMatchingHMS screen = controller.get();
        assertNull(screen.cameraView);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // The permission is granted on the application before the callback is delivered, so both
        // report it as held.
        screen.onRequestPermissionsResult(10, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        // Pausing and resuming runs the resume path again, now with the permission, so the camera
        // starts.
        controller.pause().resume();
        LivenessScreens.await(screen::isFinishing);
        // analysisRunning is still true once the screen has finished.
        assertTrue(screen.analysisRunning);
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        assertEquals("success", answer.getAsJsonObject("matchingResult").get("status").getAsString());
        // No EXPORT_FACE extra was given, so the matching data reports false.
        assertEquals("false", answer.getAsJsonObject("matchingResult").getAsJsonObject("data").get("exportFace").getAsString());
        assertTrue(answer.getAsJsonObject("livenessResult").getAsJsonObject("data").get("livenessDetected").getAsBoolean());
    }

    @Test
    public void aHeadTurnedAsideStartsNoRecordingAndShowsTheHint() throws Exception {
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
        System.setProperty("hms.module.huawei_module_mlkit_face.local", "1");
        // A .face file beside the frame gives a yaw of 30, a head turned too far aside.
        Files.writeString(Path.of(LivenessScreens.showFrame(folder.getRoot(), LivenessScreens.CENTRED) + ".face"), "eulerY 30\n");
        controller = Robolectric.buildActivity(FaceLivenessMatchingHMS.class).setup();
        FaceLivenessMatchingHMS screen = controller.get();
        LivenessScreens.await(() -> screen.statusText.getText().toString().equals(screen.getString(R.string.liveness_turn_right)));
        // Three seconds of looper time would cover any delayed start, yet no recording begins
        // while the head stays turned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(screen.videoRecording || screen.cameraView.engine.isTakingVideo() || screen.isFinishing());
    }
}
