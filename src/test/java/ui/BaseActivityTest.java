/*
 * Tests how BaseActivity ends a screen under Robolectric: each test builds a bare Screen, drives
 * one exit path (returnError, missing app state, a permission result, a child's result, the back
 * button), then checks the finish flag, the result code and intent, and the JSON left in
 * ActivityConfig.result. Those globals are static, so each test starts from a fresh AppState with
 * session id S-1 and both are reset afterwards.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ActivityConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import shared.AppGlobals;
import state.AppState;

/** Job J17: how every screen leaves, through BaseActivity's result rules. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * An empty subclass, so every behaviour checked here comes from BaseActivity itself.
     */
    public static class Screen extends BaseActivity {
    }

    @Before
    public void openSession() {
        AppGlobals.sdk = new AppState();
        AppGlobals.sdk.sessionId = "S-1";
    }

    @After
    public void clear() {
        AppGlobals.sdk = null;
        // Without this reset, static state would leak into the next test and result() could parse
        // a stale result.
        ActivityConfig.result = null;
    }

    private static Screen screen() {
        // Only create() runs, so the screen is never started or resumed.
        return Robolectric.buildActivity(Screen.class).create().get();
    }

    private static JsonObject result() {
        // A null result makes parsing throw, so a test that reads it fails if the screen wrote
        // none.
        return JsonParser.parseString(ActivityConfig.result).getAsJsonObject();
    }

    @Test
    public void returnErrorEscapesTheMessageAndCarriesTheSessionId() {
        Screen screen = screen();
        screen.returnError("say \"no\" \\ stop");

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // The activity result reports SUCCESS with RESULT_OK even for an error; the error travels
        // only in the JSON.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("SUCCESS", shadow.getResultIntent().getStringExtra("STATUS"));
        JsonObject error = result();
        assertEquals("error", error.get("status").getAsString());
        // The quote and backslash survive parsing, so returnError escapes them; code and message
        // both carry the text.
        assertEquals("say \"no\" \\ stop", error.get("code").getAsString());
        assertEquals("say \"no\" \\ stop", error.get("message").getAsString());
        assertEquals("S-1", error.get("sessionId").getAsString());
    }

    @Test
    public void withoutAppStateTheScreenEndsWithAnError() {
        // Cleared before building, so onCreate itself finds no app state and finishes the screen.
        AppGlobals.sdk = null;
        Screen screen = screen();

        assertTrue(screen.isFinishing());
        assertEquals("ObraRelApp is not initialized.", result().get("message").getAsString());
    }

    @Test
    public void bothLocationPermissionsGrantedRecordTheLocation() {
        // Reset first because clear() leaves location alone, so the assertion sees only this
        // call's write.
        AppGlobals.location = "";
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        screen().onRequestPermissionsResult(111, new String[] {"coarse", "fine"}, granted);
        assertEquals("0,0", AppGlobals.location);
    }

    @Test
    public void childCancelledResultClimbsUp() {
        Screen screen = screen();
        screen.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("STATUS", "FAILED"));
        // A FAILED status leaves the screen open; only CANCELLED is passed up.
        assertFalse(screen.isFinishing());

        screen.onActivityResult(1, Activity.RESULT_CANCELED, new Intent().putExtra("STATUS", "CANCELLED"));
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals("CANCELLED", shadow.getResultIntent().getStringExtra("STATUS"));
        assertEquals("S-1", shadow.getResultIntent().getStringExtra("SESSION_ID"));
    }

    @Test
    public void backPressAsksAndOnlyYesLeaves() {
        Screen screen = screen();
        screen.onBackPressed();
        // Without a rootView, a back press shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        screen.rootView = new View(screen);
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit the process?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before the finish flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("CANCELLED", shadowOf(screen).getResultIntent().getStringExtra("STATUS"));
    }
}
