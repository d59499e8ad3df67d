/*
 * Checks the face display screen in one pass. With a session id in the shared app state, it sets
 * its toolbar title and is already finishing after setup. A back press still opens the exit
 * dialog, and that dialog's positive button cancels with the session id.
 */
package com.obrarel.ekyc110.faceliveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toolbar;

import com.obrarel.ekyc110.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shared.AppGlobals;

import state.AppState;

/** Job J16: FaceLivenessDisplay. */
@RunWith(RobolectricTestRunner.class)
public class FaceLivenessDisplayTest {
    @Test
    public void showsItsToolbarAndTitleAndFinishesAndItsExitDialogCancels() throws Exception {
        // The screen reads the session from this shared state, so it is filled before the activity
        // is built, and the same id must come back in the result.
        AppGlobals.sdk = new AppState();
        AppGlobals.sdk.sessionId = "session";
        FaceLivenessDisplay screen = Robolectric.buildActivity(FaceLivenessDisplay.class).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.title_face_display), toolbar.getTitle().toString());
        assertTrue(screen.isFinishing());

        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the process?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so the looper is drained before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals("CANCELLED", shadowOf(screen).getResultIntent().getStringExtra("STATUS"));
        assertEquals("session", shadowOf(screen).getResultIntent().getStringExtra("SESSION_ID"));
    }
}
