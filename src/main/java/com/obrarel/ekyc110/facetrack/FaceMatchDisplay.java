/*
 * Shows the selfie held in AppGlobals.faceImage under a capture-result toolbar. The user
 * accepts or rejects it with two buttons that share one listener class and are told apart by the
 * codes 0 and 1.
 */
package com.obrarel.ekyc110.facetrack;

import shared.AppGlobals;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.obrarel.ekyc110.R;

import app.facematch.FaceMatchClickListener;

import ui.BaseActivity;

public class FaceMatchDisplay extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_face_match_display);
        this.rootView = findViewById(R.id.mainRootView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.capture_result);


        ImageView imageView = this.findViewById(R.id.imgSelfie);
        // The bitmap must already be stored in AppGlobals before this screen starts. A null value
        // just leaves the image view empty.
        imageView.setImageBitmap(AppGlobals.faceImage);

        Button btnYes = findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new FaceMatchClickListener(this, 0));

        Button btnNo = findViewById(R.id.btnNo);
        btnNo.setOnClickListener(new FaceMatchClickListener(this, 1));
    }
}
