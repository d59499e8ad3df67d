/*
 * Covers both passport chip screens under Robolectric. A MainActivity method call opens the
 * session. Each screen's how-to dialog leads to an OCR child that scans a card image. A tag intent
 * from PassportChip then makes the screen read the chip and upload it to the local EkycServer.
 * Robolectric doesn't launch children started for a result, so runChild builds each one from its
 * intent and passes its result back. State shared across tests sits in statics and system
 * properties: AppGlobals.sdk, ActivityConfig.result, PassportChip.present, chip.mrz and
 * camera.frames. Teardown resets the last three.
 */
package com.obrarel.ekyc110.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;

import app.channel.MethodCall;
import app.restoration.MethodResultChannel;

import chip.PassportChip;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrarel.ekyc110.R;
import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;

import config.ActivityConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import my.bayopay.cidbpay.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

import server.EkycServer;
import shared.AppGlobals;

/**
 * Jobs J9 (PassportNFC) and J6 (PassportNFCEkyc): the passport page's OCR, the chip read with the
 * key it gives (the chip stand-in on Robolectric's NFC), the upload to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportNFCTest {
    private EkycServer server;

    @Before
    public void openSession() throws Exception {
        // SDK 35's NfcAdapter wants the NFC feature besides the shadow's hardware.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        server = new EkycServer(0, "token").start();
        // Both permissions are granted before any screen starts, so no screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The PASSPORT call takes the token and the server's base URL; its reply callback is
        // ignored.
        main.messenger.handlers.get(MainActivity.CHANNEL).onMethodCall(new MethodCall("PASSPORT",
                new ArrayList<>(Arrays.asList("token", server.baseUrl()))), new MethodResultChannel(answer -> { }));
        // The session is open once the host starts its eKYC screen, which these tests leave aside.
        await(() -> shadowOf(main).getNextStartedActivityForResult() != null);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("chip.mrz");
        PassportChip.present = null;
        System.clearProperty("camera.frames");
    }

    /** Idles the main looper, its clock following real time, until done (at most a minute). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 20 ms and sleeps 20 ms, so the screens' timers keep
        // pace with real time. The loop fails after 60 s.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the screen that parent started for a result, on camera frames, and hands its result back. */
    private static void runChild(ActivityController<? extends Activity> parent, String frames) throws Exception {
        // Takes the latest intent started for a result; the parent must have started one.
        ShadowActivity.IntentForResult started = shadowOf(parent.get()).getNextStartedActivityForResult();
        // The frames are set before the child is built, so its camera plays them from the start.
        System.setProperty("camera.frames", frames);
        parent.pause();
        // The class comes from the intent's component, so the same helper runs the OCR child and
        // the liveness child.
        Activity child = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        View capture = child.findViewById(R.id.captureButton);
        // A child without a capture button is left to capture by itself.
        if (capture != null) capture.performClick();
        await(child::isFinishing);
        // Passing the started intent lets receiveResult match it to its request code.
        shadowOf(parent.get()).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        parent.resume();
    }

    /** A chip screen with NFC on, past its how-to dialog and the passport page's OCR. */
    private static <T extends Activity> ActivityController<T> scanned(Class<T> screen) throws Exception {
        // Only create() runs here, so NFC can be switched on before start and resume, where the
        // screen checks it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent().putExtra("CAMERA_FACING", "FRONT")).create();
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(true);
        controller.start().resume();
        // PassportNFC's how-to dialog starts with btnStart; PassportNFCEkyc's uses nextButton.
        ShadowDialog.getLatestDialog().findViewById(screen == PassportNFC.class ? R.id.btnStart : R.id.nextButton).performClick();
        // The OCR child scans the card image; the chip key comes from what it reads.
        runChild(controller, "src/test/resources/example/card-front.png");
        return controller;
    }

    /** Holds the chip of the settings to the screen and waits until the screen ends; its result. */
    private static JsonObject readChip(ActivityController<? extends Activity> screen) throws Exception {
        // newIntent delivers the tag as onNewIntent, the way NFC dispatch would.
        screen.newIntent(PassportChip.tagIntent());
        await(screen.get()::isFinishing);
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
    }

    @Test
    public void chipReadWithTheScannedKeyUploadsAndEndsWithTheServersReply() throws Exception {
        JsonObject result = readChip(scanned(PassportNFC.class));
        assertEquals("success", result.get("status").getAsString());
        JsonObject data = result.getAsJsonObject("data");
        assertEquals(EkycServer.PASSPORT_NUMBER, data.get("documentNumber").getAsString());
        assertEquals("MEI LING", data.get("givenNames").getAsString());
        // Both dates come back as year-month-day.
        assertEquals("1990-01-01", data.get("birthDate").getAsString());
        assertEquals("2030-01-01", data.get("expiryDate").getAsString());
        assertTrue(data.get("photoSize").getAsInt() > 0);
    }

    @Test
    public void ekycReadsTheChipThenChecksLivenessAndMergesTheAnswers() throws Exception {
        ActivityController<PassportNFCEkyc> ekyc = scanned(PassportNFCEkyc.class);
        // After the chip read, the eKYC screen starts its liveness child with request code 2
        // instead of finishing.
        ekyc.newIntent(PassportChip.tagIntent());
        await(() -> shadowOf(ekyc.get()).peekNextStartedActivityForResult() != null);
        assertEquals(2, shadowOf(ekyc.get()).peekNextStartedActivityForResult().requestCode);
        // The liveness child runs on the face image, and its result goes back to the eKYC screen.
        runChild(ekyc, "src/test/resources/example/face.png");
        JsonObject result = JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
        assertEquals(EkycServer.PASSPORT_NUMBER, result.getAsJsonObject("passport").getAsJsonObject("data").get("passportNumber").getAsString());
        assertEquals("success", result.getAsJsonObject("livenessResult").get("status").getAsString());
        // Each of the four merged flags must be true.
        for (String flag : new String[] {"passportIsValid", "livenessDetected", "faceIsMatch", "ekycSuccess"}) {
            assertTrue(flag, result.get(flag).getAsBoolean());
        }
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
    }

    @Test
    public void aWrongKeyOrARefusedUploadEndsWithItsMessage() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(PassportNFC.class, PassportNFCEkyc.class)) {
            // The chip of a passport born on 900102: the scanned page's key doesn't open it.
            System.setProperty("chip.mrz", "P<MYSTAN<<MEI<LING<<<<<<<<<<<<<<<<<<<<<<<<<<\nA123456784MYS9001022F3001019<<<<<<<<<<<<<<<8");
            // Reading fails because the scanned key doesn't open this chip.
            readChip(scanned(screen));
            assertEquals("Fail to authenticate, please retry.", resultMessage());
            // Without the property the chip's data matches the scanned key again.
            System.clearProperty("chip.mrz");
            ActivityController<? extends Activity> nfc = scanned(screen);
            String session = AppGlobals.sdk.sessionId;
            // The server doesn't know this session, so it refuses the upload. The real id is
            // restored for the next screen in the loop.
            AppGlobals.sdk.sessionId = "unknown";
            readChip(nfc);
            AppGlobals.sdk.sessionId = session;
            assertEquals("Invalid session or token", resultMessage());
        }
    }

    /** Taps a button of the latest alert dialog; the dialog's message. */
    private static String tap(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs the button's listener. The message is then read through the shadow, which still
        // holds it after the click.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(dialog).getMessage().toString();
    }

    private static String resultMessage() {
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject().get("message").getAsString();
    }

    @Test
    public void nfcOffAndNoNfcDialogsLeadToSettingsOrEndTheScreen() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(PassportNFC.class, PassportNFCEkyc.class)) {
            boolean ekyc = screen == PassportNFCEkyc.class;
            // Reset because the previous round's no-NFC half set it to false.
            ShadowNfcAdapter.setNfcHardwareExists(true);
            ActivityController<? extends Activity> nfc = Robolectric.buildActivity(screen).create();
            // NFC is turned off before resume, where the screen shows its dialog.
            shadowOf(NfcAdapter.getDefaultAdapter(nfc.get())).setEnabled(false);
            nfc.start().resume();
            // The positive button opens the system NFC settings.
            assertEquals(nfc.get().getString(ekyc ? R.string.nfcDisabledBody : R.string.error_nfc_enabled), tap(DialogInterface.BUTTON_POSITIVE));
            assertEquals("android.settings.NFC_SETTINGS", shadowOf(nfc.get()).getNextStartedActivity().getAction());
            // Pausing and resuming acts like a return from settings with NFC still off. The dialog
            // comes back, and its negative button ends the screen.
            nfc.pause().resume();
            tap(DialogInterface.BUTTON_NEGATIVE);
            assertEquals("NFC Turned Off", resultMessage());

            // Without NFC hardware the screen shows its unsupported dialog straight after setup.
            ShadowNfcAdapter.setNfcHardwareExists(false);
            Activity none = Robolectric.buildActivity(screen).setup().get();
            assertEquals(none.getString(ekyc ? R.string.nfcNotAvailableBody : R.string.error_nfc_unsupported), tap(DialogInterface.BUTTON_NEGATIVE));
            assertTrue(none.isFinishing());
            assertEquals("This device does not have NFC support", resultMessage());
        }
    }

    @Test
    public void theTimeoutDialogComesAfterThePeriodAndItsButtonRestartsTheTimer() throws Exception {
        ActivityController<PassportNFC> nfc = scanned(PassportNFC.class);
        // The timer object is kept to check that the dialog's button replaces it.
        Object timer = nfc.get().timer;
        // The latest alert before the period runs out.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing new at 14 s, the timeout dialog at 15 s: the period lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(nfc.get().getString(R.string.nfc_timeout_message), tap(DialogInterface.BUTTON_NEGATIVE));
        // A new timer object shows the timer was started again.
        assertNotSame(timer, nfc.get().timer);
        // Another 15 s brings a new dialog, so the restarted timer runs the full period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
