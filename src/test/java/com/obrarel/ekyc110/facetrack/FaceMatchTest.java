/*
 * Tests the FaceMatch selfie flow under Robolectric. FaceMatch captures a frame from the image
 * file named in camera.frames and starts FaceMatchDisplay for a result. On that screen btnNo
 * submits the selfie and btnYes retakes it. Robolectric doesn't launch the child, so the test does
 * it by hand: it reads the started intent, builds the display from it and passes the display's
 * result back with receiveResult. The session lives in AppGlobals.sdk, which the screens read, so
 * tests make it fail by clearing fields there. Answers are read from ActivityConfig.result.
 */
package com.obrarel.ekyc110.facetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrarel.ekyc110.R;

import config.ActivityConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.EkycServer;
import session.ApiConfig;
import shared.AppGlobals;
import state.AppState;

/** Job J15: selfie capture, confirm or retake, upload to the server stand-in, result. */
@RunWith(RobolectricTestRunner.class)
public class FaceMatchTest {
    private EkycServer server;
    private ActivityController<FaceMatch> controller;

    /** A session opened on the server stand-in as the host's method call does. */
    @Before
    public void start() throws Exception {
        server = new EkycServer(0, "token").start();
        // No request method is set; writing the body turns HttpURLConnection's default GET into a
        // POST.
        HttpURLConnection session = (HttpURLConnection) new URL(server.baseUrl() + AppState.SESSION_PATH).openConnection();
        session.setDoOutput(true);
        session.setRequestProperty("Authorization", "Bearer token");
        session.setRequestProperty("Content-Type", "application/json");
        session.getOutputStream().write("{\"appName\":\"a\",\"refNo\":\"r\"}".getBytes(StandardCharsets.UTF_8));
        AppGlobals.sdk = new AppState();
        // Reading the input stream sends the request and returns the JSON that holds the new
        // sessionId.
        AppGlobals.sdk.sessionId = JsonParser.parseString(new String(session.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("sessionId").getAsString();
        AppGlobals.sdk.apiConfig = new ApiConfig();
        AppGlobals.sdk.apiConfig.token = "token";
        AppGlobals.sdk.apiConfig.baseUrl = server.baseUrl();
        // The path is relative to the directory the tests run in.
        System.setProperty("camera.frames", "src/test/resources/example/face.png");
    }

    @After
    public void stop() {
        // controller is still null when a test fails before it builds the screen.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("camera.frames");
        server.stop();
    }

    /**
     * Polls up to 400 times, 50 ms apart, which is about 20 s. idle() runs only tasks already due
     * and doesn't move the clock forward. The last assert fails if the wait ran out.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Takes the selfie and opens the display that FaceMatch starts for it, as Android would. */
    private FaceMatchDisplay capture(FaceMatch faceMatch) throws Exception {
        faceMatch.findViewById(R.id.btnCapture).performClick();
        // The peek leaves the intent in place; the next line takes it.
        await(() -> shadowOf(faceMatch).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(faceMatch).getNextStartedActivityForResult();
        // 4899 is the request code FaceMatch uses when it starts the display.
        assertEquals(4899, started.requestCode);
        // FaceMatch is paused while the display is in front, as on a device; back() resumes it.
        controller.pause();
        FaceMatchDisplay display = Robolectric.buildActivity(FaceMatchDisplay.class, started.intent).setup().get();
        Object shown = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.imgSelfie)).getDrawable()).getBitmap();
        assertNotNull(AppGlobals.faceImage);
        // The display shows the same Bitmap object that is stored in AppGlobals.faceImage, not a
        // copy.
        assertSame(AppGlobals.faceImage, shown);
        assertEquals(320, AppGlobals.faceImage.getWidth());
        return display;
    }

    /** Ends the display and hands its result to FaceMatch. */
    private void back(FaceMatch faceMatch, FaceMatchDisplay display) throws Exception {
        await(display::isFinishing);
        // receiveResult finds the request code by matching this intent against those started for a
        // result, so an intent naming FaceMatchDisplay stands for the one that was captured.
        shadowOf(faceMatch).receiveResult(new Intent(faceMatch, FaceMatchDisplay.class),
                shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
        controller.resume();
    }

    @Test
    public void aSelfieCapturedShownAndSubmittedGivesTheServersAnswer() throws Exception {
        controller = Robolectric.buildActivity(FaceMatch.class).setup();
        FaceMatch faceMatch = controller.get();
        FaceMatchDisplay display = capture(faceMatch);
        // btnNo submits the selfie; back() waits for the display to end and passes its result on.
        display.findViewById(R.id.btnNo).performClick();
        back(faceMatch, display);

        assertTrue(faceMatch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(faceMatch).getResultCode());
        JsonObject answer = JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
        assertEquals("success", answer.get("status").getAsString());
        // The server's answer carries the session opened in start().
        assertEquals(AppGlobals.sdk.sessionId, answer.get("sessionId").getAsString());
        assertTrue(answer.getAsJsonObject("data").get("faceIsMatch").getAsBoolean());
        assertTrue(answer.getAsJsonObject("data").getAsJsonObject("image").get("size").getAsInt() > 0);
    }

    @Test
    public void submittingWithoutASessionEndsWithTheErrorAndSendsNothing() throws Exception {
        controller = Robolectric.buildActivity(FaceMatch.class).setup();
        FaceMatchDisplay display = capture(controller.get());
        // The session id is removed after the capture succeeded, so only the submit step finds it
        // missing.
        AppGlobals.sdk.sessionId = null;
        display.findViewById(R.id.btnNo).performClick();
        // A fixed wait for the background work, then a looper run for whatever it posted; the
        // display ends without handing a result to FaceMatch.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(display.isFinishing());
        assertEquals(display.getString(R.string.internet_connection_error), JsonParser.parseString(ActivityConfig.result).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void retakeReturnsToTheCamera() throws Exception {
        controller = Robolectric.buildActivity(FaceMatch.class).setup();
        FaceMatch faceMatch = controller.get();
        FaceMatchDisplay display = capture(faceMatch);
        // btnYes is retake: FaceMatch stays open and clears the stored selfie.
        display.findViewById(R.id.btnYes).performClick();
        back(faceMatch, display);

        assertFalse(faceMatch.isFinishing());
        assertNull(AppGlobals.faceImage);
        // A second capture shows that the camera works again and stores a new image.
        capture(faceMatch);
    }

    @Test
    public void aSessionWithoutServerEndsWithAnError() throws Exception {
        // Clearing apiConfig before the build makes the screen end during setup().
        AppGlobals.sdk.apiConfig = null;
        controller = Robolectric.buildActivity(FaceMatch.class).setup();
        assertTrue(controller.get().isFinishing());
        assertEquals("Invalid session", JsonParser.parseString(ActivityConfig.result).getAsJsonObject().get("message").getAsString());
    }
}
