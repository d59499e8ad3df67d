/*
 * Drives the Ekyc and OCROnlyEkyc screens, which start a document OCR screen and, for Ekyc, a face
 * liveness screen for results, then merge the children's JSON into one answer. Some tests run real
 * child screens on the local EkycServer and a camera fed from image files named in system
 * properties. The others inject a child's result by writing ActivityConfig.result and delivering
 * RESULT_OK, which tests the merge, pending and error rules without a camera. started and child
 * are shared by child and back, so each child call must be followed by back before the next one.
 */
package com.obrarel.ekyc110.ekyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.channel.MethodCall;
import app.restoration.MethodResultChannel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.ocr.MyKadOcr;
import com.obrarel.ekyc110.ocr.PassportOcr;

import config.ActivityConfig;

import engine.CameraEngine;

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

import server.EkycServer;
import shared.AppGlobals;

/**
 * Jobs J2-J5 and J17 through Ekyc and OCROnlyEkyc: the child screens run on the stand-in camera and
 * server for one path a job; the merge and error rules take the children's results in the form the
 * children give them (ActivityConfig.result with RESULT_OK).
 */
@RunWith(RobolectricTestRunner.class)
public class EkycFlowsTest {
    /**
     * Image files for the camera; camera.frames takes one path or a comma-separated list.
     */
    private static final String CARD = "src/test/resources/example/card-front.png";
    private static final String BACK = "src/test/resources/example/card-back.png";
    private static final String FACE = "src/test/resources/example/face.png";
    private EkycServer server;
    /**
     * The request taken by child, reused by back to deliver the result to that same request.
     */
    private ShadowActivity.IntentForResult started;
    /**
     * The child screen still running; stop destroys it if a test fails before back.
     */
    private ActivityController<? extends Activity> child;

    /** Opens a session as the host does (MainActivity's method call) and grants the camera. */
    @Before
    public void start() throws Exception {
        server = new EkycServer(0, "token").start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the host channel's session method with a token and the server's address, as
        // MainActivity receives it; the reply is discarded.
        main.messenger.handlers.get(MainActivity.CHANNEL).onMethodCall(
                new MethodCall("ID", new ArrayList<>(Arrays.asList("token", server.baseUrl()))), new MethodResultChannel(a -> { }));
        // The session method's work is awaited by polling the SDK's initialized flag.
        await(() -> AppGlobals.sdk.isInitialized());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        // A child left running by a failed test is torn down, and the camera properties are
        // cleared so the next test starts with the defaults.
        if (child != null) child.pause().stop().destroy();
        System.clearProperty("camera.frames");
        System.clearProperty("camera.interval");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 90 seconds of wall time, advancing the paused main looper by 20 ms and
        // sleeping 20 ms so background work can progress between checks.
        long end = System.currentTimeMillis() + 90_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type, String country, String idType) {
        return Robolectric.buildActivity(type, new Intent().putExtra("COUNTRY_CODE", country).putExtra("ID_TYPE", idType)
                .putExtra("EXPORT_FACE", true).putExtra("CAMERA_FACING", "FRONT")).setup().get();
    }

    /** Starts the screen that parent started for a result, the camera showing frames. */
    private <T extends Activity> T child(Activity parent, Class<T> type, String frames) {
        started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Set before the child is built, so that its camera reads these frames.
        System.setProperty("camera.frames", frames);
        child = Robolectric.buildActivity(type, started.intent).setup();
        return type.cast(child.get());
    }

    /** Waits for the child to end and hands its result to parent, as Android does. */
    private void back(Activity parent) throws InterruptedException {
        Activity screen = child.get();
        // The child finishes on its own once its work is done; its result code and intent are then
        // handed to the parent as Android would.
        await(screen::isFinishing);
        child.pause().stop().destroy();
        child = null;
        shadowOf(parent).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Takes the MyKadOcr screen's pictures: the front, then the back. */
    private static void captureBothSides(MyKadOcr ocr) throws InterruptedException {
        ocr.captureButton.performClick();
        // The second click waits until isFront turns false, which marks the switch to the back
        // side.
        await(() -> !ocr.isFront);
        ocr.captureButton.performClick();
    }

    private static JsonObject result(Activity screen) {
        assertTrue(screen.isFinishing());
        // A finished screen's answer is read from the static field through which the children's
        // answers also pass, so it must be read right after the screen ends.
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
    }

    private static void assertFlags(JsonObject result, boolean expected, String... flags) {
        for (String flag : flags) assertEquals(flag, expected, result.get(flag).getAsBoolean());
    }

    /** Gives parent its child's result: the JSON in ActivityConfig.result, RESULT_OK with STATUS SUCCESS. */
    private static void give(Activity parent, String json) {
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        // The field must be set before receiveResult, which runs the parent's onActivityResult at
        // once.
        ActivityConfig.result = json;
        shadowOf(parent).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("STATUS", "SUCCESS"));
    }

    /** A server reply: status, sessionId and data. */
    private static String reply(String data) {
        // The session id S-1 shows when an answer takes its id from the OCR reply.
        return "{\"status\":\"success\",\"code\":\"200\",\"message\":\"OK\",\"sessionId\":\"S-1\",\"data\":{" + data + "}}";
    }

    private static String error(String message) {
        return "{\"status\":\"error\",\"code\":\"E\",\"message\":\"" + message + "\"}";
    }

    /** MyKadOcr's result: each side a copy of the reply with that side's data; a side not sent is a bare success. */
    private static String card(String front, String back) {
        return "{idFront: " + front + ", idBack: " + back + "}";
    }

    private static String side(boolean valid, int acceptance) {
        return reply("\"isValid\":" + valid + ",\"ekycAcceptanceStatus\":" + acceptance);
    }

    /** The liveness screen's result: the match reply and the liveness of the video. */
    private static String face(boolean match, int acceptance) {
        // The session id M-1 marks the match reply in the same way.
        return "{\"matchingResult\": {\"status\":\"success\",\"sessionId\":\"M-1\",\"data\":{\"livenessDetected\":true,\"faceIsMatch\":" + match
                + ",\"ekycAcceptanceStatus\":" + acceptance + "}}, \"livenessResult\": {\"status\":\"success\",\"data\":{\"livenessDetected\":true}}}";
    }

    /** An Ekyc given the two children's results; its answer. */
    private static JsonObject ekyc(String country, String idType, String document, String liveness) {
        Ekyc ekyc = open(Ekyc.class, country, idType);
        give(ekyc, document);
        // A null liveness result means the flow is expected to end after the document step.
        if (liveness != null) give(ekyc, liveness);
        return result(ekyc);
    }

    @Test
    public void myKadFrontBackAndFaceGiveTheMergedAnswer() throws Exception {
        Ekyc ekyc = open(Ekyc.class, "MYS", "ID");
        captureBothSides(child(ekyc, MyKadOcr.class, CARD));
        // For MYS with ID the card screen is started with the type mykad.
        assertEquals("mykad", started.intent.getStringExtra("ID_TYPE"));
        back(ekyc);
        child(ekyc, FaceLivenessMatchingAuto.class, FACE);
        back(ekyc);
        JsonObject result = result(ekyc);
        assertFlags(result, true, "idFrontIsValid", "idBackIsValid", "livenessDetected", "faceIsMatch", "ekycSuccess");
        assertFlags(result, false, "isPending");
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
        assertEquals("success", result.getAsJsonObject("idBack").get("status").getAsString());
        // The merged answer keeps the match reply but drops its ekycAcceptanceStatus.
        assertFalse(result.getAsJsonObject("matchingResult").getAsJsonObject("data").has("ekycAcceptanceStatus"));
    }

    @Test
    public void passportPageAndFaceGiveTheMergedAnswer() throws Exception {
        Ekyc ekyc = open(Ekyc.class, "MYS", "PASSPORT");
        child(ekyc, PassportOcr.class, CARD).captureButton.performClick();
        back(ekyc);
        child(ekyc, FaceLivenessMatchingAuto.class, FACE);
        back(ekyc);
        JsonObject result = result(ekyc);
        assertFlags(result, true, "passportIsValid", "livenessDetected", "faceIsMatch", "ekycSuccess");
        assertFlags(result, false, "isPending");
        // The passport number the server sets comes through in the passport reply.
        assertEquals(EkycServer.PASSPORT_NUMBER, result.getAsJsonObject("passport").getAsJsonObject("data").get("passportNumber").getAsString());
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
    }

    @Test
    public void anotherCountrysIdSendsBothSidesThenTheFace() throws Exception {
        Ekyc ekyc = open(Ekyc.class, "IDN", "Id");
        // The camera shows the front until the card is turned over: after the capture it goes on to the back.
        System.setProperty("camera.interval", "600000");
        // Two paths: the camera shows the card front first and the back next.
        MyKadOcr ocr = child(ekyc, MyKadOcr.class, CARD + "," + BACK);
        ocr.captureButton.performClick();
        // Waits until the screen has turned to the back and the camera shows the back image, so
        // that the second capture is of the other side.
        await(() -> !ocr.isFront && CameraEngine.lastImage().getPath().equals(BACK));
        ocr.captureButton.performClick();
        // IDN with Id is sent to the card screen as idn_id.
        assertEquals("idn_id", started.intent.getStringExtra("ID_TYPE"));
        back(ekyc);
        // Restores normal frame timing for the face screen.
        System.clearProperty("camera.interval");
        child(ekyc, FaceLivenessMatchingAuto.class, FACE);
        back(ekyc);
        JsonObject result = result(ekyc);
        assertFlags(result, true, "idFrontIsValid", "idBackIsValid", "livenessDetected", "faceIsMatch", "ekycSuccess");
        JsonObject backImage = result.getAsJsonObject("idBack").getAsJsonObject("data").getAsJsonObject("image");
        assertEquals("backID.jpeg", backImage.get("filename").getAsString());
        // Different digests show that two distinct pictures were uploaded for the two sides.
        assertNotEquals(result.getAsJsonObject("idFront").getAsJsonObject("data").getAsJsonObject("image").get("sha256"), backImage.get("sha256"));
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
    }

    @Test
    public void everyFlagMustHoldForSuccessAndPendingNeedsSuccessWithStatusTwo() {
        // Front valid, back invalid, face matched: the one false flag makes ekycSuccess false, and
        // isPending false with it.
        JsonObject result = ekyc("MYS", "ID", card(side(true, 2), side(false, 2)), face(true, 2));
        assertFlags(result, true, "idFrontIsValid", "faceIsMatch");
        assertFlags(result, false, "idBackIsValid", "ekycSuccess", "isPending");
        // Both sides valid with status 1 and the face with status 2: success, and pending as well;
        // the session id then comes from the match reply, M-1.
        result = ekyc("MYS", "ID", card(side(true, 1), side(true, 1)), face(true, 2));
        assertFlags(result, true, "ekycSuccess", "isPending");
        assertEquals("M-1", result.get("sessionId").getAsString());
        // validCheckDigits false makes the passport invalid and fails the whole answer.
        result = ekyc("MYS", "PASSPORT", reply("\"validCheckDigits\":false"), face(true, 2));
        assertFlags(result, false, "passportIsValid", "ekycSuccess", "isPending");
        result = ekyc("MYS", "PASSPORT", reply("\"validCheckDigits\":true"), face(true, 2));
        assertFlags(result, true, "passportIsValid", "ekycSuccess", "isPending");
    }

    @Test
    public void anotherCountrysIdWithoutABackSideJudgesTheFrontAndTheFace() {
        // A type whose back is not captured: MyKadOcr gives the back as a bare success.
        JsonObject result = ekyc("SGP", "NRIC", card(side(true, 2), "{\"status\":\"success\"}"), face(true, 2));
        assertFlags(result, true, "idFrontIsValid", "ekycSuccess", "isPending");
        // The bare success carries no data, so idBackIsValid is JSON null rather than a boolean
        // and does not count against success.
        assertTrue(result.get("idBackIsValid").isJsonNull());
        // With the back invalid and every status 1, neither the back nor the flow succeeds.
        result = ekyc("SGP", "NRIC", card(side(true, 1), side(false, 1)), face(true, 1));
        assertFlags(result, false, "idBackIsValid", "ekycSuccess");
    }

    @Test
    public void anyErrorEndsTheFlowWithItsMessage() {
        String refused = "Invalid session or token";
        // A refused OCR request: the reply without data on both sides.
        assertEquals(refused, ekyc("MYS", "ID", card(error(refused), error(refused)), null).get("message").getAsString());
        assertEquals(refused, ekyc("MYS", "PASSPORT", error(refused), null).get("message").getAsString());
        // A child's own error, such as a missing parameter.
        JsonObject result = ekyc("MYS", "ID", "{\"status\": \"error\",\"code\": \"Missing Parameter\",\"message\": \"Missing Parameter\",\"sessionId\":\"S\"}", null);
        assertEquals("Missing Parameter", result.get("message").getAsString());
        // The answer carries the SDK's session id, not the S in the child's error.
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
        // A refused face upload, and a recording without video.
        String liveness = "{\"status\":\"success\",\"data\":{\"livenessDetected\":false}}";
        // An error in the match reply wins over a successful liveness result.
        result = ekyc("MYS", "ID", card(side(true, 1), side(true, 1)), "{\"matchingResult\": " + error(refused) + ", \"livenessResult\": " + liveness + "}");
        assertEquals(refused, result.get("message").getAsString());
        result = ekyc("MYS", "ID", card(side(true, 1), side(true, 1)), "{\"matchingResult\": " + reply("") + ", \"livenessResult\": " + error("No liveness video") + "}");
        assertEquals("No liveness video", result.get("message").getAsString());
    }

    @Test
    public void ocrOnlyReadsTheCardAndJudgesItsSides() throws Exception {
        OCROnlyEkyc ocrOnly = open(OCROnlyEkyc.class, "MYS", "ID");
        captureBothSides(child(ocrOnly, MyKadOcr.class, CARD));
        assertEquals("OCR", started.intent.getStringExtra("OCR_METHOD"));
        back(ocrOnly);
        JsonObject result = result(ocrOnly);
        assertFlags(result, true, "idFrontIsValid", "idBackIsValid", "ekycSuccess");
        assertFlags(result, false, "isPending");
        assertEquals(AppGlobals.sdk.sessionId, result.get("sessionId").getAsString());
    }

    @Test
    public void ocrOnlyRules() {
        OCROnlyEkyc ocrOnly = open(OCROnlyEkyc.class, "MYS", "ID");
        // Both sides valid, with front status 1 and back status 2: success and pending.
        give(ocrOnly, card(side(true, 1), side(true, 2)));
        assertFlags(result(ocrOnly), true, "ekycSuccess", "isPending");
        ocrOnly = open(OCROnlyEkyc.class, "MYS", "ID");
        // An invalid back fails both success and pending.
        give(ocrOnly, card(side(true, 2), side(false, 2)));
        assertFlags(result(ocrOnly), false, "idBackIsValid", "ekycSuccess", "isPending");
        ocrOnly = open(OCROnlyEkyc.class, "MYS", "PASSPORT");
        // The passport screen is also started in OCR mode.
        assertEquals("OCR", shadowOf(ocrOnly).peekNextStartedActivityForResult().intent.getStringExtra("OCR_METHOD"));
        give(ocrOnly, reply("\"validCheckDigits\":true,\"ekycAcceptanceStatus\":2"));
        JsonObject result = result(ocrOnly);
        assertFlags(result, true, "passportIsValid", "ekycSuccess", "isPending");
        // The session id comes from the OCR reply, S-1.
        assertEquals("S-1", result.get("sessionId").getAsString());
        ocrOnly = open(OCROnlyEkyc.class, "MYS", "PASSPORT");
        give(ocrOnly, error("Invalid session or token"));
        assertEquals("Invalid session or token", result(ocrOnly).get("message").getAsString());
    }

    /** Ends the screen that parent started without an answer: RESULT_CANCELED and no data. */
    private static void endWithoutAnswer(Activity parent) {
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        // RESULT_CANCELED with no intent is what Android delivers when a screen ends without
        // setting a result.
        shadowOf(parent).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void aScreenEndedWithoutAnAnswerEndsTheFlow() {
        // The card or passport OCR screen so ended cancels Ekyc.
        for (Activity screen : new Activity[] {open(Ekyc.class, "MYS", "ID"), open(Ekyc.class, "MYS", "PASSPORT")}) {
            endWithoutAnswer(screen);
            assertTrue(screen.isFinishing());
            // A document screen ending without an answer makes Ekyc itself end as cancelled.
            assertEquals("CANCELLED", shadowOf(screen).getResultIntent().getStringExtra("STATUS"));
        }
        // The face screen so ended is an error.
        Ekyc ekyc = open(Ekyc.class, "MYS", "ID");
        give(ekyc, card(side(true, 1), side(true, 1)));
        endWithoutAnswer(ekyc);
        // The face screen ending the same way is treated as an error with this message.
        assertEquals("Something is wrong here.", result(ekyc).get("message").getAsString());
    }

    /** Presses back on a screen and answers its dialog yes. */
    private static void leave(Activity screen) {
        // Back asks for confirmation first; clicking yes and idling the looper runs the leave
        // handling.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leavingAnyScreenCancelsEkycAndMissingInputsEndWithAnError() throws Exception {
        // Yes on the card screen, on the face screen, or on Ekyc itself.
        for (int step = 0; step < 3; step++) {
            Ekyc ekyc = open(Ekyc.class, "MYS", "ID");
            // Step 2 leaves Ekyc itself; steps 0 and 1 leave the card screen and, after a given
            // card result, the face screen.
            if (step == 2) {
                leave(ekyc);
            } else {
                if (step == 1) give(ekyc, card(side(true, 1), side(true, 1)));
                Class<? extends Activity> screen = step == 0 ? MyKadOcr.class : FaceLivenessMatchingAuto.class;
                // The FACE frames serve both child screens, which are left before any capture.
                leave(child(ekyc, screen, FACE));
                back(ekyc);
            }
            assertTrue(ekyc.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(ekyc).getResultCode());
            assertEquals("CANCELLED", shadowOf(ekyc).getResultIntent().getStringExtra("STATUS"));
            // Even when cancelled, the answer carries the SDK's session id.
            assertEquals(AppGlobals.sdk.sessionId, shadowOf(ekyc).getResultIntent().getStringExtra("SESSION_ID"));
        }

        // A missing ID type or country ends the screen at once with Missing Parameter.
        assertEquals("Missing Parameter", result(open(Ekyc.class, "MYS", null)).get("message").getAsString());
        assertEquals("Missing Parameter", result(open(OCROnlyEkyc.class, null, "ID")).get("message").getAsString());

        // Without the camera both ask for it: granted, the OCR starts; refused, they end.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Ekyc ekyc = open(Ekyc.class, "MYS", "ID");
        // Without camera permission Ekyc asks for it with request code 10 instead of starting the
        // OCR screen.
        assertEquals(10, shadowOf(ekyc).getLastRequestedPermission().requestCode);
        // The denial is passed in directly, as if the user had refused.
        ekyc.onRequestPermissionsResult(10, ekyc.requiredPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Missing Camera & Record Audio Permissions", result(ekyc).get("message").getAsString());
        OCROnlyEkyc ocrOnly = open(OCROnlyEkyc.class, "MYS", "ID");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ocrOnly.onRequestPermissionsResult(10, ocrOnly.requiredPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once granted, OCROnlyEkyc starts the OCR screen with request code 1.
        assertEquals(1, shadowOf(ocrOnly).getNextStartedActivityForResult().requestCode);
    }
}
