package com.obrarel.ekyc110.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.callback.ObjectWrapper;
import app.channel.MethodCall;
import app.restoration.MethodResultChannel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ActivityConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import frames.FrameData;
import frames.FrameListener;

import my.bayopay.cidbpay.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.EkycServer;
import shared.AppGlobals;

/** Jobs J7 (MyKadOcr) and J8 (PassportOcr) against the server stand-in, with the stand-in camera's frames. */
@RunWith(RobolectricTestRunner.class)
public class OcrScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EkycServer server;
    private ActivityController<? extends Activity> controller;

    /** Opens a session as the host does (MainActivity's method call); the camera plays two copies of a card image. */
    @Before
    public void start() throws Exception {
        server = new EkycServer(0, "token").start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.messenger.handlers.get(MainActivity.CHANNEL).onMethodCall(
                new MethodCall("ID", new ArrayList<>(Arrays.asList("token", server.baseUrl()))), new MethodResultChannel(a -> { }));
        await(() -> AppGlobals.sdk.isInitialized());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (String name : new String[] {"a.png", "b.png"}) {
            Files.copy(getClass().getResourceAsStream("/example/card-front.png"), new File(folder.getRoot(), name).toPath());
        }
        System.setProperty("camera.frames", frame("a.png") + "," + frame("b.png"));
    }

    @After
    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("camera.frames");
        System.clearProperty("ekyc.mobileServices");
        server.stop();
    }

    private String frame(String name) {
        return new File(folder.getRoot(), name).getPath();
    }

    /** Gives a frame image the text that the recognizer stand-in finds on it. */
    private void text(String name, String line) throws Exception {
        File side = new File(folder.getRoot(), name + ".txt");
        File temp = new File(folder.getRoot(), "temp.txt");
        Files.write(temp.toPath(), line.getBytes());
        Files.move(temp.toPath(), side.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts a screen laid out before its camera opens and shows the first frame, as on a device. */
    private <T extends Activity> T screen(Class<T> type, Intent intent) {
        controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .create().start().postCreate(null).visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.resume();
        return type.cast(controller.get());
    }

    /** Waits for the screen to end and gives its result, with the MyKad reply's unquoted keys read leniently. */
    private JsonObject result(Activity screen) throws InterruptedException {
        await(screen::isFinishing);
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
    }

    private static Intent ocr(String idType) {
        return new Intent().putExtra("ID_TYPE", idType).putExtra("EXPORT_FACE", true).putExtra("OCR_METHOD", "EKYC");
    }

    /** Takes one picture on a MyKadOcr screen and waits until its bitmap is handled. */
    private static void capture(MyKadOcr ocr) throws InterruptedException {
        boolean front = ocr.isFront;
        ocr.captureButton.performClick();
        await(() -> ocr.isFront != front || ocr.isFinishing());
    }

    private static JsonObject data(JsonObject reply, String side) {
        return reply.getAsJsonObject(side).getAsJsonObject("data");
    }

    @Test
    public void manualFrontAndBackGiveBothSides() throws Exception {
        MyKadOcr ocr = screen(MyKadOcr.class, ocr("mykad"));
        capture(ocr);
        assertFalse(ocr.isFinishing());
        capture(ocr);
        JsonObject reply = result(ocr);
        assertEquals("success", reply.getAsJsonObject("idFront").get("status").getAsString());
        assertTrue(data(reply, "idFront").get("isValid").getAsBoolean());
        assertTrue(data(reply, "idBack").get("isValid").getAsBoolean());
    }

    @Test
    public void singleShotAndOtherIdTypesSendTheSidesTheyCapture() throws Exception {
        // Single shot of the back: one picture, sent as the back; the front is a bare success.
        MyKadOcr ocr = screen(MyKadOcr.class, ocr("mykad").putExtra("SINGLE_SHOT", true).putExtra("IS_FRONT", false));
        assertFalse(ocr.isFront);
        capture(ocr);
        JsonObject reply = result(ocr);
        assertEquals("{\"status\":\"success\"}", reply.get("idFront").toString());
        assertTrue(data(reply, "idBack").get("isValid").getAsBoolean());
        controller.pause().stop().destroy();

        // Another type takes both sides and sends them in one request.
        ocr = screen(MyKadOcr.class, ocr("mys_army"));
        capture(ocr);
        capture(ocr);
        reply = result(ocr);
        assertEquals("frontID.jpeg", data(reply, "idFront").getAsJsonObject("image").get("filename").getAsString());
        assertEquals("backID.jpeg", data(reply, "idBack").getAsJsonObject("image").get("filename").getAsString());
        controller.pause().stop().destroy();

        // A type whose back the session's settings leave out ends after its front.
        AppGlobals.sdk.config.addProperty("mys_police", false);
        ocr = screen(MyKadOcr.class, ocr("mys_police"));
        capture(ocr);
        reply = result(ocr);
        assertEquals("mykad.jpeg", data(reply, "idFront").getAsJsonObject("image").get("filename").getAsString());
        assertEquals("{\"status\":\"success\"}", reply.get("idBack").toString());
        controller.pause().stop().destroy();

        // A reply with the back alone, read as the two-sided request's wrapper reads it: the front is a bare success.
        ocr = screen(MyKadOcr.class, ocr("mys_army"));
        new ObjectWrapper(ocr).onResult("{\"status\":\"success\",\"data\":{\"backID\":{\"isValid\":true}}}");
        reply = result(ocr);
        assertEquals("{\"status\":\"success\"}", reply.get("idFront").toString());
        assertTrue(data(reply, "idBack").get("isValid").getAsBoolean());
    }

    @Test
    public void errorsEndTheScreenWithTheirMessage() throws Exception {
        // An error reply goes to both sides, without data.
        AppGlobals.sdk.sessionId = "ended";
        MyKadOcr ocr = screen(MyKadOcr.class, ocr("mykad").putExtra("SINGLE_SHOT", true));
        capture(ocr);
        JsonObject reply = result(ocr);
        for (String name : new String[] {"idFront", "idBack"}) {
            assertEquals("error", reply.getAsJsonObject(name).get("status").getAsString());
            assertEquals("Invalid session or token", reply.getAsJsonObject(name).get("message").getAsString());
            assertNull(reply.getAsJsonObject(name).get("data"));
        }
        controller.pause().stop().destroy();

        ocr = screen(MyKadOcr.class, new Intent());
        assertEquals("Missing Parameter", result(ocr).get("message").getAsString());
    }

    @Test
    public void autoCaptureCountsFramesWithAnIcNumberInTheGuide() throws Exception {
        // The guide band spans the middle 45% of the view's long side: rows 200 to 220 lie in it.
        String inGuide = " 20 200 300 220";
        // Every other frame carries the number above the guide: the count restarts and no picture is taken.
        text("a.png", "900101-14-5678" + inGuide);
        text("b.png", "900101-14-5678 20 0 300 20");
        MyKadOcr ocr = screen(MyKadOcr.class, ocr("mykad").putExtra("AUTO_CAPTURE", true));
        assertEquals(View.GONE, ocr.captureButton.getVisibility());
        AtomicInteger frames = new AtomicInteger();
        ocr.cameraView.addFrameProcessor(new FrameListener() {
            @Override
            public void analyze(FrameData frame) {
                frames.incrementAndGet();
            }
        });
        await(() -> frames.get() > 10);
        assertTrue(ocr.isFront);
        // Once every frame carries it in the guide, the count runs out and the picture is taken.
        text("b.png", "900101-14-5678" + inGuide);
        await(() -> !ocr.isFront);
        // The back takes the number with its suffix; the front's number alone doesn't count there.
        int back = frames.get();
        await(() -> frames.get() > back + 10);
        assertFalse(ocr.isFinishing());
        text("a.png", "900101-14-5678-02-01" + inGuide);
        text("b.png", "900101-14-5678-02-01" + inGuide);
        JsonObject reply = result(ocr);
        assertTrue(data(reply, "idFront").get("isValid").getAsBoolean());
        assertTrue(data(reply, "idBack").get("isValid").getAsBoolean());
    }

    @Test
    public void passportPageWithEachOcrMethod() throws Exception {
        // "OCR" asks the passport path; "EKYC" and none (the NFC screens) the recognize path, with the
        // ID type. The last runs with Huawei services, whose capture path differs.
        for (String method : new String[] {"OCR", "EKYC", null}) {
            if (method == null) System.setProperty("ekyc.mobileServices", "hms");
            PassportOcr passport = screen(PassportOcr.class, new Intent().putExtra("ID_TYPE", "passport")
                    .putExtra("EXPORT_FACE", true).putExtra("OCR_METHOD", method));
            passport.captureButton.performClick();
            JsonObject data = result(passport).getAsJsonObject("data");
            assertEquals(EkycServer.PASSPORT_NUMBER, data.get("passportNumber").getAsString());
            assertEquals("OCR".equals(method) ? null : "passport", data.has("idType") ? data.get("idType").getAsString() : null);
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}
