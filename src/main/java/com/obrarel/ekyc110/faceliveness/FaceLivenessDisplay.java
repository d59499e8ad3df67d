/*
 * Sets up a face display screen with a toolbar and title, then finishes itself at the end of
 * onCreate; a back press shows an exit confirmation dialog.
 */
package com.obrarel.ekyc110.faceliveness;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obrarel.ekyc110.R;

import app.ekyc.ui.DialogClickListener;

import ui.BaseActivity;

public class FaceLivenessDisplay extends BaseActivity {

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The dialog is built after super.onBackPressed has run; yes hands 2 and this activity to
        // DialogClickListener, and no passes a null listener.
        buildAlertDialog("Exit", "Do you want to exit the process?")
                .setPositiveButton(android.R.string.yes, new DialogClickListener(2,this))
                .setNegativeButton(android.R.string.no, null)
                .create()
                .show();
    }

    /**
     * Yes in the exit dialog: the screen ends as cancelled.
     */
    public final void onDialogConfirmed() {
        returnSuccess();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.face_liveness_display_activity);
        rootView=findViewById(2131296878);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setTitle(R.string.title_face_display);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isChangingConfigurations();
    }

}
