package com.obrarel.ekyc110.faceliveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.ObjectWrapper;
import app.core.CameraCallback;

import com.google.gson.JsonObject;

import java.io.File;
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

/** Job J11: FaceLiveness, with the ML Kit face detector, or the HMS one where HMS is there. */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessTest {
    /**
     * Each test gets a fresh directory for its frame PNG, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EkycServer server;
    private ActivityController<FaceLiveness> controller;

    @Before
    public void start() throws Exception {
        // The token must match the Bearer header that openSession sends.
        server = new EkycServer(0, "token").start();
        LivenessScreens.openSession(server);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty("camera.frames");
        System.clearProperty("ekyc.mobileServices");
        System.clearProperty("hms.module.huawei_module_mlkit_face.local");
    }

    /** Shows the face until the screen ends; the recorded clip is the one uploaded, and the only one. */
    private void recordsOneClipAndAnswersTheLivenessReply(int... face) throws Exception {
        // The frame property is set before the screen is built, so the camera plays the box from
        // its first frame.
        LivenessScreens.showFrame(folder.getRoot(), face);
        controller = Robolectric.buildActivity(FaceLiveness.class).setup();
        FaceLiveness screen = controller.get();
        // Counts onVideoTaken calls; a second recording would push the count past one.
        AtomicInteger videos = new AtomicInteger();
        screen.cameraView.addCameraListener(new CameraCallback() {
            @Override
            public void onVideoTaken(ObjectWrapper result) {
                videos.incrementAndGet();
            }
        });
        LivenessScreens.await(screen::isFinishing);
        JsonObject answer = LivenessScreens.answer(screen, "SUCCESS");
        assertEquals("success", answer.get("status").getAsString());
        assertTrue(answer.getAsJsonObject("data").get("livenessDetected").getAsBoolean());
        long size = new File(screen.getExternalFilesDir(null), "video.mp4").length();
        // The size in the reply must equal the size of video.mp4 in the app's external files
        // directory.
        assertEquals(size, answer.getAsJsonObject("data").getAsJsonObject("video").get("size").getAsLong());
        // The pause and the looper run let any late video callback arrive before the count is
        // checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videos.get());
        // An unchanged size shows that the file wasn't written again after the reply.
        assertEquals(size, new File(screen.getExternalFilesDir(null), "video.mp4").length());
    }

    @Test
    public void faceCoveringTheGuideIsRecordedAndUploaded() throws Exception {
        // CENTRED is the box from (28,40) to (132,120), 104 by 80 pixels of the 160 by 160 frame.
        recordsOneClipAndAnswersTheLivenessReply(LivenessScreens.CENTRED);
    }

    @Test
    public void withHmsAFaceInsideTheGuideIsRecordedAndUploaded() throws Exception {
        // These two properties select the HMS detector; they are cleared in stop().
        System.setProperty("ekyc.mobileServices", "hms");
        System.setProperty("hms.module.huawei_module_mlkit_face.local", "1");
        recordsOneClipAndAnswersTheLivenessReply(40, 50, 120, 120);
    }
}
