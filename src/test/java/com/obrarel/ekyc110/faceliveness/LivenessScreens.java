package com.obrarel.ekyc110.faceliveness;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ActivityConfig;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import server.EkycServer;
import session.ApiConfig;
import shared.AppGlobals;
import state.AppState;

/** What the liveness screen tests share: a session on the server stand-in, camera frames drawn in code, waiting. */
final class LivenessScreens {
    static final int[] CENTRED = {28, 40, 132, 120};

    private LivenessScreens() {
    }

    /** Opens a session on the server as the host's method call does, and grants the camera. */
    static void openSession(EkycServer server) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + AppState.SESSION_PATH).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", "Bearer token");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"appName\":\"test\",\"refNo\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        AppState state = new AppState();
        state.apiConfig = new ApiConfig();
        state.apiConfig.token = "token";
        state.apiConfig.baseUrl = server.baseUrl();
        state.sessionId = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("sessionId").getAsString();
        AppGlobals.sdk = state;
        AppGlobals.baseContext = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Has the camera stand-in show a 160x160 white frame with a dark box (left, top, right, bottom: the
     * detector stand-ins' face), or a plain one without. CENTRED covers the screens' inner guide and
     * stays inside the outer one. The file, for a side file beside it.
     */
    static File showFrame(File dir, int... box) throws Exception {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 160, 160);
        graphics.setColor(Color.DARK_GRAY);
        if (box.length == 4) graphics.fillRect(box[0], box[1], box[2] - box[0], box[3] - box[1]);
        File file = File.createTempFile("frame", ".png", dir);
        ImageIO.write(image, "png", file);
        System.setProperty("camera.frames", file.getPath());
        return file;
    }

    /** Runs the main looper, its clock going 1 ms a round, until the condition holds, for at most 60 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            Thread.sleep(20);
        }
    }

    /** The screen's answer: its result code, STATUS extra and JSON. */
    static JsonObject answer(Activity screen, String status) {
        Assert.assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Assert.assertEquals(status, shadowOf(screen).getResultIntent().getStringExtra("STATUS"));
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
    }
}
