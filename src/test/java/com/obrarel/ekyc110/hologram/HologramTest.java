/*
 * Runs the Hologram screen on one generated frame and checks its scores, its result JSON and its
 * label colours. Setup writes the frame as a PNG and points camera.frames at it. It also gives
 * AppGlobals a session id and sets the language code to German, all before the screen is built.
 * The tests read the screen's fields directly: its confidences, countdown, threshold and model.
 * Teardown restores the language code and the default Locale saved when the test object was
 * created.
 */
package com.obrarel.ekyc110.hologram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrarel.ekyc110.R;

import config.ActivityConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shared.AppGlobals;
import state.AppState;

/** Job J10: the hologram check, on frames that the camera stand-in plays. */
@RunWith(RobolectricTestRunner.class)
public class HologramTest {
    /**
     * Saved before any screen runs, so stop() can put back the default Locale.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<Hologram> controller;
    private Hologram hologram;

    /** Starts the screen in German (a decimal comma) on a 24×24 frame: red, with a green quarter at the bottom. */
    @Before
    public void start() throws Exception {
        Bitmap frame = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // Rows 18 to 23 are green: 6 of 24 rows, a quarter. The other 18 rows, 75% of the frame,
        // stay red.
        for (int y = 18; y < 24; y++) for (int x = 0; x < 24; x++) frame.setPixel(x, y, Color.GREEN);
        File file = File.createTempFile("hologram", ".png");
        // The file is outside any TemporaryFolder, so it is removed only when the JVM exits.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("camera.frames", file.getPath());
        AppGlobals.sdk = new AppState();
        AppGlobals.sdk.sessionId = "session";
        // With German, a decimal comma could reach the scores; the result must still parse, since
        // they are read with getAsFloat.
        ActivityConfig.languageCode = "de";
        controller = Robolectric.buildActivity(Hologram.class).setup();
        hologram = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        System.clearProperty("camera.frames");
        ActivityConfig.languageCode = null;
        Locale.setDefault(locale);
    }

    /**
     * Polls up to 600 times, 50 ms apart, which is about 30 s; the final assert reports a timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void mostlyRedFramesGiveTheHighestHibiscusConfidence() throws Exception {
        // The label colour before any scoring is the reference for the checks at the end.
        int plain = hologram.infoText.getCurrentTextColor();
        hologram.actionButton.performClick();
        // The recording's start zeroes the scores before frames are kept.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until a frame kept after the start has raised the Hibiscus score above zero.
        await(() -> hologram.hibiscusConfidence > 0);
        // The recording lasts the countdown, on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(hologram.timeoutSeconds));
        await(hologram::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(hologram).getResultCode());
        JsonObject data = JsonParser.parseString(ActivityConfig.result).getAsJsonObject().getAsJsonObject("data");
        float hibiscus = data.get("hibiscusConfidence").getAsFloat();
        float map = data.get("mapConfidence").getAsFloat();
        // On the 75% red frame Hibiscus must exceed 60, and Map must lie between 10 and the
        // threshold. The message shows both values if the check fails.
        assertTrue(hibiscus + " " + map, hibiscus > 60 && map > 10 && map < hologram.thresholdValue);
        // A delta of 0 means the line score must be exactly zero.
        assertEquals(0, data.get("lineConfidence").getAsFloat(), 0);
        // length() is 0 for a missing file, so this checks both that the video exists and that it
        // isn't empty.
        assertTrue(new File(data.get("videoPath").getAsString()).length() > 0);
        // Only a label past the threshold (Hibiscus, not Map) changes colour.
        assertNotEquals(plain, hologram.infoText.getCurrentTextColor());
        assertEquals(plain, hologram.resultText.getCurrentTextColor());
        assertEquals(plain, hologram.detailText.getCurrentTextColor());
    }

    @Test
    public void framesBeforeCaptureAreNotScoredAndBackAsks() throws Exception {
        // Once outputScores is set the model is running on frames, but nothing is being recorded
        // yet.
        await(() -> hologram.hologramModel.outputScores != null);
        // More frames pass in this time, yet the score stays zero without a capture.
        Thread.sleep(300);
        assertEquals(0, hologram.hibiscusConfidence, 0);

        hologram.findViewById(R.id.btnBack).performClick();
        // Back opens a confirmation dialog and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(hologram.isFinishing());
    }
}
