/*
 * Reads a passport chip over NFC after getting its access data from an OCR scan. On creation the
 * main layout is hidden. With camera permission a how-to dialog is shown; without it, permission
 * is requested, and a grant starts PassportOcr under code 3. The OCR result JSON, read from
 * ActivityConfig, supplies the passport number, birth date and expiry date, reveals the layout and
 * starts a timeout timer. While the activity is resumed, foreground dispatch routes IsoDep tags to
 * onNewIntent, which builds a BACKey from the three values and runs PassportReadTask on the
 * tag.
 */
package com.obrarel.ekyc110.nfc;

import message.MessageBar;

import com.google.gson.JsonParser;

import shared.AppGlobals;

import config.ActivityConfig;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import app.ekyc.ui.BackKeyListener;
import app.ekyc.ui.MediaCompletionListener;
import app.ekyc.ui.PassportReadTask;
import app.ekyc.ui.StartOcrClickListener;
import app.ekyc.ui.TimeoutTimer;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;
import com.obrarel.ekyc110.ocr.PassportOcr;

import compat.PermissionRequester;

import app.ekyc.ui.NfcSettingsClickListener;

import org.jmrtd.BACKey;

import java.util.Arrays;
import java.util.List;

import ui.BaseActivity;

public class PassportNFC extends BaseActivity {

    public final String className = PassportNFC.class.getName();
    public NfcAdapter nfcAdapter;
    public VideoView videoView;
    public final String[] requiredPermissions = {Manifest.permission.CAMERA};
    public String passportNumber, birthDate, expiryDate;
    public View resultView;
    public PassportNFC thisActivity;
    public TimeoutTimer timer;
    /**
     * Measured in seconds; onCreate replaces it with the TIMEOUT_PERIOD extra, falling back to 15.
     */
    public int timeoutPeriod = 15;
    public boolean flagInitialized = false;
    @Override
    public final void onCreate(Bundle instance) {
        thisActivity = this;

        // Extras are read, and the language code is stored in ActivityConfig, before
        // super.onCreate runs.
        timeoutPeriod = getIntent().getIntExtra("TIMEOUT_PERIOD", 15);
        boolean ifEncryption = getIntent().getBooleanExtra("IF_ENCRYPTION", false);
        String languageCode = getIntent().getStringExtra("LANGUAGE_CODE");
        ActivityConfig.languageCode = languageCode;

        super.onCreate(instance);
        setContentView(R.layout.act_passport_nfc);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        resultView = findViewById(R.id.layoutMain);
        rootView = resultView;
        // The layout stays hidden until onActivityResult gets a successful passport result.
        resultView.setVisibility(View.GONE);

        videoView = findViewById(R.id.videoView);
        // The video plays the raw nfc resource. It is started in onResume and paused in onPause.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.nfc);
        videoView.setVideoURI(video);
        videoView.setOnCompletionListener(new MediaCompletionListener(2, this));

        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // With permission, the dialog's start button continues the flow. Without it, the flow
        // resumes in onRequestPermissionsResult under code 100.
        if(AppGlobals.hasPermissions(thisActivity, requiredPermissions)) {
            dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            dialog.setContentView(R.layout.dia_howto);

            Button startBtn = dialog.findViewById(R.id.btnStart);

            dialog.setOnKeyListener(new BackKeyListener(this, 1));
            dialog.show();
            startBtn.setOnClickListener(new StartOcrClickListener(this, dialog, 1));
        }
        else {
            PermissionRequester.requestPermissions(this, requiredPermissions, 100);
        }
    }


    /**
     * Returns the string under key. It returns null when the key is absent or when reading the
     * value as a string throws, for example for a nested object.
     */
    public static String getJsonString(JsonObject jsonObj, String key) {
        if (!jsonObj.has(key)) return null;
        try {
            return jsonObj.get(key).getAsString();
        } catch (Exception e) {}
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under code 3 is parsed, and the JSON comes from ActivityConfig
        // rather than from data. For example, {"status":"error","message":"X"} ends in
        // returnError("X"). Any other status needs data.birthDate.originalString,
        // data.expiryDate.originalString and data.passportNumber. A missing field throws, and the
        // catch turns that into the generic parse error.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            JsonObject jsonObjet;
            try {
                jsonObjet = JsonParser.parseString(ActivityConfig.getResult()).getAsJsonObject();
                String status = jsonObjet.get("status").getAsString();
                if (status.equals("error")) {
                    String code = getJsonString(jsonObjet, "code");
                    String message = getJsonString(jsonObjet, "message");
                    returnError(message);
                }
                else {
                    birthDate = jsonObjet.get("data").getAsJsonObject().get("birthDate").getAsJsonObject().get("originalString").getAsString();

                    expiryDate = jsonObjet.get("data").getAsJsonObject().get("expiryDate").getAsJsonObject().get("originalString").getAsString();
                    passportNumber = jsonObjet.get("data").getAsJsonObject().get("passportNumber").getAsString();
                    resultView.setVisibility(View.VISIBLE);
                    startTimer();
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed parsing result, please try again");
            }
        }
    }

    public final void startTimer() {
        // timeoutPeriod is in seconds, so the default 15 gives 15000 ms. The long literal keeps
        // the product in long arithmetic.
        timer = new TimeoutTimer(PassportNFC.this, timeoutPeriod * 1000L, 4);
        timer.start();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // getDefaultAdapter gives null on a device without NFC, which gets the unsupported dialog
        // instead.
        if(nfcAdapter != null) {

            // With NFC switched off, the dialog is shown and returning here leaves dispatch
            // disabled and the video stopped.
            if(!nfcAdapter.isEnabled()) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(getString(R.string.error_heading));
                alertDialogBuilder.setMessage(getString(R.string.error_nfc_enabled));
                alertDialogBuilder.setPositiveButton(getString(R.string.btn_enabled), new NfcSettingsClickListener(this, 0));
                alertDialogBuilder.setNegativeButton(getString(R.string.btn_cancel), new NfcSettingsClickListener(this, 1));
                alertDialogBuilder.show();
                return;
            }

            // The PendingIntent targets this same activity with SINGLE_TOP, so a discovered tag
            // reaches onNewIntent on the running instance. FLAG_MUTABLE lets the system add the
            // tag extras.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // With null filters, this tech list limits dispatch to tags that support IsoDep.
            String[][] techList = new String[][]{new String[]{IsoDep.class.getName()}};
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, techList);

            videoView.start();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.error_heading));
            alertDialogBuilder.setMessage(getString(R.string.error_nfc_unsupported));
            alertDialogBuilder.setNegativeButton(getString(R.string.btn_cancel), new NfcSettingsClickListener(this, 2));
            alertDialogBuilder.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful OCR result, hence the null check.
        if(timer != null) timer.cancel();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Tag tag = extras.getParcelable(NfcAdapter.EXTRA_TAG);
            if (tag == null) return;

            List<String> techlist = Arrays.asList(tag.getTechList());
            if (techlist.contains("android.nfc.tech.IsoDep")) {
                // All three MRZ values must be non-empty, which holds only after a successful OCR
                // result. A tag tapped before that only shows a message.
                if (passportNumber == null || passportNumber.isEmpty() || expiryDate == null || expiryDate.isEmpty() || birthDate == null || birthDate.isEmpty()) {
                    MessageBar.make(resultView, resultView.getResources().getText(R.string.error_missing_mrz)).show();
                    return;
                }

                BACKey accessKey = new BACKey(passportNumber, birthDate, expiryDate);

                // The read runs as a task on the tag's IsoDep connection, and the reading message
                // is shown as soon as the task is started.
                new PassportReadTask(this, IsoDep.get(tag), accessKey).execute();
                MessageBar.make(resultView, getString(R.string.msg_reading_chip)).show();
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request made in onCreate. A grant goes straight to PassportOcr,
        // skipping the how-to dialog, and asks for a passport scan without face export.
        if(requestCode == 100) {
            try {
                if (AppGlobals.hasPermissions(thisActivity, requiredPermissions)) {
                    Intent intent = new Intent(PassportNFC.this, PassportOcr.class);
                    intent.putExtra("EXPORT_FACE", false);
                    intent.putExtra("ID_TYPE", "passport");
                    startActivityForResult(intent, 3);
                } else {
                    returnError("Missing Camera Permissions");
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Dispatch is released on every pause, matching the enable in onResume.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
        videoView.pause();
    }
}
