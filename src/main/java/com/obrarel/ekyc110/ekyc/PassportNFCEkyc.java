/*
 * Runs a passport eKYC flow. Once camera permission is held, an instruction dialog leads to a
 * passport OCR activity, and its result (request code 3) supplies the passport number, birth date
 * and expiry date. Those fields are later combined into a BACKey when an IsoDep tag arrives
 * through NFC foreground dispatch, which onResume enables and onPause disables. A later result
 * (request code 2) carries liveness and matching JSON, which is merged with the stored passport
 * JSON, given summary flags and returned. rawResult holds the JSON as it builds up across these
 * steps, and a timeout timer starts once OCR data is stored.
 */
package com.obrarel.ekyc110.ekyc;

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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;

import app.ekyc.ui.MediaCompletionListener;
import app.ekyc.ui.StartOcrClickListener;
import app.ekyc.ui.BackKeyListener;
import app.ekyc.ui.TimeoutTimer;
import app.ekyc.ui.PassportReadTask;
import app.ekyc.ui.NfcSettingsClickListener;

import org.jmrtd.BACKey;

import compat.PermissionRequester;

import java.util.Arrays;
import java.util.Objects;

import ui.BaseActivity;

public class PassportNFCEkyc extends BaseActivity {
    public final String className = PassportNFCEkyc.class.getName();
    public final String[] permissions = new String[]{Manifest.permission.CAMERA};
    public NfcAdapter nfcAdapter;
    public VideoView videoView;
    /**
     * Timeout length in seconds; startTimer multiplies it by 1000 to get milliseconds, and
     * onCreate replaces the default 15 with the TIMEOUT_PERIOD extra.
     */
    public int timeoutPeriod = 15;

    public View resultView;
    /**
     * Filled only by a successful request-code-3 result; onNewIntent refuses to build a BACKey
     * while any of the three date and number strings is null or empty.
     */
    public String passportNumber, birthDate, expiryDate, rawResult;
    public boolean finished = false;
    /**
     * Stays null until an OCR result has been stored, which is why onDestroy checks it before
     * cancelling.
     */
    public TimeoutTimer timer;
    public boolean exportFace;
    public String cameraFacing;
    public boolean activeLiveness;

    public PassportNFCEkyc thisActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any base-class setup that reads
        // ActivityConfig.languageCode already sees this intent's value.
        ActivityConfig.languageCode = getIntent().getStringExtra("LANGUAGE_CODE");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_ekyc);
        thisActivity = this;

        // Initialize NFC adapter
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The result view also becomes the base class's rootView, and it stays hidden until
        // passport data has been parsed.
        rootView = resultView = findViewById(R.id.result_view);
        resultView.setVisibility(View.GONE);

        // Get parameters
        exportFace = getIntent().getBooleanExtra("EXPORT_FACE", false);
        activeLiveness = getIntent().getBooleanExtra("ACTIVATE_ACTIVE_LIVENESS", false);
        cameraFacing = getIntent().getStringExtra("CAMERA_FACING");
        timeoutPeriod = getIntent().getIntExtra("TIMEOUT_PERIOD", 15);
        boolean ifEncryption = getIntent().getBooleanExtra("IF_ENCRYPTION", false);

        videoView = findViewById(R.id.videoView);

        // Path to the video file in the raw folder
        String path = "android.resource://" + getPackageName() + "/" + R.raw.app_video_nfc;
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);

        // Set an OnCompletionListener on the video
        videoView.setOnCompletionListener(new MediaCompletionListener(0, this));

        Dialog progressDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

        //First check if all permissions are granted
        if (AppGlobals.hasPermissions(thisActivity, permissions) && nfcAdapter != null) {
            progressDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            progressDialog.setContentView(R.layout.dialog_instruction_nfcscan);

            Button nextButton = progressDialog.findViewById(R.id.nextButton);

            progressDialog.setOnKeyListener(new BackKeyListener(this, 0));

            progressDialog.show();
            nextButton.setOnClickListener(new StartOcrClickListener(this, progressDialog, 0));
        } else {
            PermissionRequester.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timer!= null){
            timer.cancel();

        }
    }
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only tag-discovered intents delivered by the foreground dispatch set up in onResume are
        // handled; all other intents are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getExtras().getParcelable(NfcAdapter.EXTRA_TAG);
            if (tag != null && Arrays.asList(tag.getTechList()).contains("android.nfc.tech.IsoDep")) {
                // The chip can be read only after the OCR step has stored all three values,
                // because the BACKey is built from them.
                if (passportNumber != null && !passportNumber.isEmpty() &&
                        expiryDate != null && !expiryDate.isEmpty() &&
                        birthDate != null && !birthDate.isEmpty()
                ) {
                    BACKey accessKey = new BACKey(passportNumber, this.birthDate, this.expiryDate);
                    // The read runs as a separate task on the IsoDep connection, and a prompt to
                    // keep holding the passport is shown while it runs.
                    PassportReadTask readTask = new PassportReadTask(this, IsoDep.get(tag), accessKey);
                    readTask.execute();
                    MessageBar.make(resultView, getString(R.string.messageTapAndHoldNFC)).show();
                } else {
                    MessageBar.make(resultView, resultView.getResources().getText(R.string.messageNfcScanFailed)).show();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // The platform requires foreground dispatch to be disabled before the activity leaves
            // the foreground, so it is disabled here and re-enabled in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
        videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            if (nfcAdapter.isEnabled()) {
                // SINGLE_TOP makes the tag intent reach this existing instance through onNewIntent
                // instead of starting a new activity.
                Intent intent = new Intent(getApplicationContext(), getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // FLAG_MUTABLE is needed so the NFC service can add the tag extras to the
                // PendingIntent when it fires.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                // This tech filter limits dispatch to tags that support IsoDep, which is the same
                // technology onNewIntent checks for.
                String[][] techList = new String[][] { new String[] { IsoDep.class.getName() } };
                nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, techList);
                videoView.start();
            } else {
                // Prompt user to turn on NFC
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.nfcDisabledTitle));
                builder.setMessage(getString(R.string.nfcDisabledBody));
                builder.setPositiveButton(getString(R.string.nfcDisabledConfirm), new NfcSettingsClickListener(this,0));
                builder.setNegativeButton(getString(R.string.nfcDisabledCancel), new NfcSettingsClickListener(this, 1));
                builder.show();
            }
        } else {
            // Prompt user NFC is not available
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.nfcDisabledTitle));
            builder.setMessage(getString(R.string.nfcNotAvailableBody));
            builder.setNegativeButton(getString(R.string.nfcDisabledCancel), new NfcSettingsClickListener(this, 2));
            builder.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handles the OCR result. It also covers the path started from
            // onRequestPermissionsResult with request code 3.
            case 3:
                if (resultCode == RESULT_OK) {
                    try {
                        String dataString = ActivityConfig.getResult();
                        JsonObject ocrResult = JsonParser.parseString(dataString).getAsJsonObject();
                        if (!ocrResult.get("status").getAsString().equals("error")) {
                            // The OCR JSON is wrapped under a "passport" key, for example
                            // {"passport": {...}}, so that case 2 can later join it with the face
                            // JSON into a single object.
                            rawResult = "{\"passport\": " + dataString + "}";
                            rawResult = rawResult.trim();
                            // Any missing key along these chains throws, and the catch below turns
                            // that into an error result.
                            birthDate = ocrResult.get("data").getAsJsonObject().get("birthDate").getAsJsonObject().get("originalString").getAsString();
                            expiryDate = ocrResult.get("data").getAsJsonObject().get("expiryDate").getAsJsonObject().get("originalString").getAsString();
                            passportNumber = ocrResult.get("data").getAsJsonObject().get("passportNumber").getAsString();

                            resultView.setVisibility(View.VISIBLE);
                            // The timeout starts only after the passport fields are stored, so it
                            // covers the NFC and later steps.
                            startTimer();
                        } else {
                            String code = getJsonString(ocrResult, "code");
                            String message = getJsonString(ocrResult, "message");
                            returnError(message);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                        returnError("Failed parsing result, please try again");
                    }
                } else {
                    returnSuccess();
                }
                break;
            // Handles the result that carries livenessResult and matchingResult objects. Matching
            // errors are checked before liveness errors, so only the matching message is returned
            // when both report an error.
            case 2:
                try {
                    if (resultCode == RESULT_OK) {
                        String resultString = ActivityConfig.getResult();
                        String parsedResultString = rawResult;
                        JsonObject result = JsonParser.parseString(resultString).getAsJsonObject();

                        JsonObject liveness = getJsonObject(result, "livenessResult");
                        JsonObject matching = getJsonObject(result, "matchingResult");

                        String matchingStatus = getJsonString(matching, "status");
                        String livenessStatus = getJsonString(liveness, "status");

                        if (matchingStatus.equals("error")) {
                            String code = getJsonString(matching, "code");
                            String message = getJsonString(matching, "message");
                            returnError(message);
                        } else if (livenessStatus.equals("error")) {
                            String code = getJsonString(liveness, "code");
                            String message = getJsonString(liveness, "message");
                            returnError(message);
                        } else {
                            // Join the passport JSON and the face result JSON into one object
                            parsedResultString += resultString.trim();
                            parsedResultString = parsedResultString.replace("}{", ",");
                            parsedResultString = parsedResultString.replace("} {", ",");
                            rawResult = parsedResultString;

                            try {
                                JsonObject finalJson = JsonParser.parseString(parsedResultString).getAsJsonObject();
                                JsonObject matchingData = getJsonObject(matching, "data");
                                finalJson.addProperty("livenessDetected", matchingData.get("livenessDetected").getAsBoolean());
                                finalJson.addProperty("faceIsMatch", matchingData.get("faceIsMatch").getAsBoolean());
                                JsonObject passportData = getJsonObject(getJsonObject(finalJson, "passport"), "data");
                                finalJson.addProperty("passportIsValid", passportData.get("validCheckDigits").getAsBoolean());
                                // ekycSuccess is true only when the check digits are valid, the
                                // faces match and liveness is detected. For example, true, true
                                // and false gives false.
                                finalJson.addProperty("ekycSuccess",
                                        passportData.get("validCheckDigits").getAsBoolean() &&
                                                matchingData.get("faceIsMatch").getAsBoolean() &&
                                                matchingData.get("livenessDetected").getAsBoolean()
                                );
                                final boolean ekycSuccess = finalJson.get("ekycSuccess").getAsBoolean();
                                // isPending is true only when ekycSuccess is true and
                                // ekycAcceptanceStatus equals 2. The value is read here before the
                                // fields are removed below.
                                finalJson.addProperty("isPending", ekycSuccess && matchingData.get("ekycAcceptanceStatus").getAsInt() == 2 ? Boolean.TRUE : Boolean.FALSE);
                                
                                // ekycAcceptanceStatus is removed from both nested data objects,
                                // so it appears in the output only as the isPending flag.
                                if(getJsonObject(getJsonObject(finalJson, "matchingResult"), "data").has("ekycAcceptanceStatus")){
                                    getJsonObject(getJsonObject(finalJson, "matchingResult"), "data").remove("ekycAcceptanceStatus");
                                }
                                if(getJsonObject(getJsonObject(finalJson, "livenessResult"), "data").has("ekycAcceptanceStatus")){
                                    getJsonObject(getJsonObject(finalJson, "livenessResult"), "data").remove("ekycAcceptanceStatus");
                                }

                                finalJson.addProperty("sessionId", getJsonString(matching, "sessionId"));
                                returnResult(finalJson.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                returnResult(rawResult);
                            }
                        }
                    } else if (Objects.equals(data != null ? data.getStringExtra("STATUS") : null, "CANCELLED")) {
                        returnSuccess();
                    } else {
                        Log.e(className, "Something is wrong here.");
                        returnError("Something is wrong here.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnError("Failed parsing result, please try again");
                }
                break;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: //Permissions Response
                try {
                    if (AppGlobals.hasPermissions(thisActivity, this.permissions)) {
                        // Starts passport OCR with request code 3, which onActivityResult handles.
                        Intent ocrIntent = new Intent(this, com.obrarel.ekyc110.ocr.PassportOcr.class);

                        // pass export face parameter
                        ocrIntent.putExtra("EXPORT_FACE", false);
                        ocrIntent.putExtra("ID_TYPE", "passport");
                        startActivityForResult(ocrIntent, 3);
                    } else {
                        //Permissions not granted
                        returnError("Missing Camera Permissions");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnError("Failed getting permissions, please try again");
                }
                break;
        }
    }


    /**
     * Returns null when the object is null, the key is absent, or the value cannot be read as a
     * string, for example a nested object. This lets callers pass in results from getJsonObject
     * without null checks.
     */
    public static String getJsonString(JsonObject json, String key) {
        if (json == null) return null;

        if (!json.has(key)) return null;

        try {
            return json.get(key).getAsString();
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Returns null when the object is null, the key is absent, or the value is not a JSON object.
     * Nested calls therefore pass a null along instead of throwing.
     */
    public static JsonObject getJsonObject(JsonObject json, String key) {
        if (json == null) return null;

        if (!json.has(key)) return null;

        try {
            return json.get(key).getAsJsonObject();
        } catch(Exception e) {
            return null;
        }
    }

    public final void startTimer() {
        // The long literal makes the multiplication run in long arithmetic, so 15 becomes 15000
        // milliseconds and no large value can overflow an int.
        timer = new TimeoutTimer(this, timeoutPeriod * 1000L, 0);
        timer.start();
    }
}
