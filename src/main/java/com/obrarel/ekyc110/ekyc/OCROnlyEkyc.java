/*
 * Runs an identity-document OCR step and turns its JSON output into one result for the caller.
 * onCreate reads the country and ID type from the intent, makes sure the camera permission is
 * granted, and startOcr opens either MyKadOcr or PassportOcr. onActivityResult reads the result
 * text from ActivityConfig.getResult and stops with returnError if any status is "error".
 * Otherwise it adds derived flags such as idFrontIsValid, ekycSuccess, isPending and sessionId,
 * then calls returnResult. The OCR text is kept in lastResponse, so a later face-match result
 * (request code 2) can be spliced into it and judged as one object.
 */
package com.obrarel.ekyc110.ekyc;

import com.google.gson.JsonParser;

import shared.AppGlobals;

import config.ActivityConfig;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.obrarel.ekyc110.R;
import com.obrarel.ekyc110.ocr.MyKadOcr;
import com.obrarel.ekyc110.ocr.PassportOcr;

import java.util.Map;
import java.util.Objects;

import ui.BaseActivity;

import compat.PermissionRequester;

public class OCROnlyEkyc extends BaseActivity {

    /**
     * Only the camera is requested; the same array is checked in onCreate and again after the
     * permission dialog in onRequestPermissionsResult.
     */
    public final String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Read from the MYKAD_AUTO extra and used only by startOcr's Malaysian ID branch.
     */
    public boolean autoCapture;
    /**
     * Passed on unchanged as the EXPORT_FACE extra to whichever OCR screen startOcr opens.
     */
    public boolean exportFace;
    /**
     * Trimmed raw JSON text of the last OCR result (for a passport, wrapped under a "passport"
     * key); the face-match branch appends its own JSON to it, and it is returned as-is when a
     * branch's inner try fails.
     */
    public String lastResponse;
    /**
     * Set in onCreate and checked there for null, so startOcr and the face-match branch can call
     * equalsIgnoreCase on it without a null check.
     */
    public String countryCode;
    public String idType;

    /**
     * Returns null for a null object, a missing key, or a value that is not an object
     * (getAsJsonObject throws, and the throw is caught). Calls can therefore be nested, for
     * example getJsonObject(getJsonObject(o, "idFront"), "data"), and give null instead of
     * throwing when an outer key is absent.
     */
    public static JsonObject getJsonObject(JsonObject json, String name) {
        if (json == null) return null;
        if (!json.asMap().containsKey(name))
            return null;
        try {
            return json.get(name).getAsJsonObject();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same null rules as getJsonObject; a value that is an object or array makes getAsString
     * throw, and this is caught and turned into null.
     */
    public static String getJsonString(JsonObject json, String name) {
        if (json == null) return null;
        if (!json.asMap().containsKey(name))
            return null;
        try {
            return json.get(name).getAsString();
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                case 1: {//ocr
                    // A cancelled or failed OCR screen cancels this activity too.
                    if (resultCode != Activity.RESULT_OK) {
                        returnSuccess();
                        return;
                    }

                    // The OCR screen hands back its JSON through ActivityConfig, not through the
                    // result Intent's extras.
                    String ocrResult = ActivityConfig.getResult();
                    JsonObject ocrRes = JsonParser.parseString(ocrResult).getAsJsonObject();
                    Map ocrResObj = ocrRes.asMap();
                    // The top-level status is checked only when the key exists; code is read, but
                    // only message is passed to returnError.
                    if (ocrResObj.containsKey("status") && ocrRes.get("status").getAsString().equals("error")) {
                        String code = getJsonString(ocrRes, "code");
                        String message = getJsonString(ocrRes, "message");
                        returnError(message);
                        return;
                    }
                    JsonObject idFrontObj = getJsonObject(ocrRes, "idFront"), idBackObj = null;
                    // If idFront is missing, idFrontStatus is null and the equals call below
                    // throws into the outer catch. idBackStatus starts as "" so that the back
                    // check is skipped when there is no idBack.
                    String idFrontStatus = getJsonString(idFrontObj, "status"), idBackStatus = "";
                    if (ocrResObj.containsKey("idBack")) {
                        idBackObj = getJsonObject(ocrRes, "idBack");
                        idBackStatus = getJsonString(idBackObj, "status");
                    }
                    // The front side's error wins; when both sides failed, only the front message
                    // is reported.
                    if (idFrontStatus.equals("error")) {

                        String code = getJsonString(idFrontObj, "code");
                        String message = getJsonString(idFrontObj, "message");
                        returnError(message);
                        return;
                    } else if (idBackObj != null && idBackStatus.equals("error")) {
                        String code = getJsonString(idBackObj, "code");
                        String message = getJsonString(idBackObj, "message");
                        returnError(message);
                        return;
                    }
                    JsonObject idFrontData = idFrontObj.get("data").getAsJsonObject();
                    // A single-sided result keeps its fields under idFront.data.frontID; this
                    // branch never reads idBack.
                    if (idFrontData.asMap().containsKey("frontID")) {
                        JsonObject frontID = idFrontData.get("frontID").getAsJsonObject();

                        frontID = frontID.deepCopy();
                        idFrontObj.remove("data");
                        idFrontObj.add("data", frontID);

                        // The stored text is the untouched OCR output, and it is re-parsed, so the
                        // lookups below follow the original nesting idFront.data.frontID.
                        lastResponse = ocrResult.trim();
                        try {
                            ocrRes = JsonParser.parseString(lastResponse).getAsJsonObject();
                            idFrontObj = getJsonObject(ocrRes, "idFront");
                            JsonObject frontIdData = getJsonObject(getJsonObject(idFrontObj, "data"), "frontID");
                            // Both idFrontIsValid and ekycSuccess come from frontID.isValid alone,
                            // so they are always equal in this branch.
                            ocrRes.addProperty("idFrontIsValid", frontIdData.get("isValid").getAsBoolean());


                            ocrRes.addProperty("ekycSuccess", frontIdData.get("isValid").getAsBoolean());

                            // sessionId must exist on idFront; if it does not, the inner catch
                            // falls through to break and the raw lastResponse goes back without
                            // any derived flags.
                            ocrRes.addProperty("sessionId", idFrontObj.get("sessionId").getAsString());

                            Boolean isPending;
                            // Pending needs both a successful check and status 2: isValid true
                            // with status 2 gives true, isValid false with status 2 gives false,
                            // and a missing key gives false.
                            if (frontIdData.asMap().containsKey("ekycAcceptanceStatus")) {
                                int ekycAcceptanceStatus = frontIdData.get("ekycAcceptanceStatus").getAsInt();

                                //ekycAcceptanceStatus
                                //2: Pending
                                isPending = ocrRes.get("ekycSuccess").getAsBoolean() && ekycAcceptanceStatus == 2;
                            } else {
                                isPending = false;
                            }
                            ocrRes.addProperty("isPending", isPending);
                            // Writes the same key again; addProperty replaces the earlier value,
                            // so the output does not change.
                            ocrRes.addProperty("sessionId", idFrontObj.get("sessionId").getAsString());

                            returnResult(ocrRes.toString());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The two-sided branch needs idBack.data; without it getJsonObject returns
                        // null, the isValid read throws, and the raw lastResponse is returned.
                        lastResponse = ocrResult.trim();
                        try {
                            ocrRes = JsonParser.parseString(lastResponse).getAsJsonObject();
                            idFrontObj = getJsonObject(ocrRes, "idFront");
                            JsonObject idFrontDataObj = getJsonObject(idFrontObj, "data");
                            ocrRes.addProperty("idFrontIsValid", idFrontDataObj.get("isValid").getAsBoolean());

                            JsonObject idBackDataObj = getJsonObject(getJsonObject(ocrRes, "idBack"), "data");
                            ocrRes.addProperty("idBackIsValid", idBackDataObj.get("isValid").getAsBoolean());

                            // Success needs both sides valid: a valid front with an invalid back
                            // gives false.
                            ocrRes.addProperty("ekycSuccess", idFrontDataObj.get("isValid").getAsBoolean() && idBackDataObj.get("isValid").getAsBoolean());

                            ocrRes.addProperty("sessionId", idFrontObj.get("sessionId").getAsString());

                            Boolean isPending;
                            // Pending is judged only when both sides carry the status, using the
                            // larger one. Front 1 and back 2 give 2, which is pending if
                            // ekycSuccess is true. Front 3 and back 2 give 3, which is not
                            // pending.
                            if (idFrontDataObj.asMap().containsKey("ekycAcceptanceStatus") && idBackDataObj.asMap().containsKey("ekycAcceptanceStatus")) {
                                int ekycAcceptanceStatus1 = idFrontDataObj.get("ekycAcceptanceStatus").getAsInt();
                                int ekycAcceptanceStatus2 = idBackDataObj.get("ekycAcceptanceStatus").getAsInt();

                                int ekycAcceptanceStatus = Math.max(ekycAcceptanceStatus1, ekycAcceptanceStatus2);

                                //ekycAcceptanceStatus
                                //2: Pending
                                isPending = ocrRes.get("ekycSuccess").getAsBoolean() && ekycAcceptanceStatus == 2;
                            } else {
                                isPending = false;
                            }
                            ocrRes.addProperty("isPending", isPending);
                            ocrRes.addProperty("sessionId", idFrontObj.get("sessionId").getAsString());

                            returnResult(ocrRes.toString());
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Unlike code 1, status is read without a containsKey check, so a result with no
                // status throws into the outer catch.
                case 3://passport
                    if (resultCode != Activity.RESULT_OK) {
                        returnSuccess();
                        return;
                    }

                    String ocrResult = ActivityConfig.getResult();
                    JsonObject ocrRes = JsonParser.parseString(ocrResult).getAsJsonObject();

                    if (ocrRes.get("status").getAsString().equals("error")) {
                        String code = getJsonString(ocrRes, "code");
                        String message = getJsonString(ocrRes, "message");
                        returnError(message);
                        return;
                    }

                    // Wrapping the passport JSON under "passport" lets the merged object in the
                    // face-match branch be read as faceMatchRes.passport.data.
                    lastResponse = ("{\"passport\": " + ocrResult + "}").trim();

                    try {
                        ocrRes = JsonParser.parseString(lastResponse).getAsJsonObject();
                        JsonObject passportObj = getJsonObject(ocrRes, "passport");
                        JsonObject passportDataObj = getJsonObject(passportObj, "data");
                        // For passports, validity means the check digits are valid; ekycSuccess
                        // copies the same value.
                        ocrRes.addProperty("passportIsValid", passportDataObj.get("validCheckDigits").getAsBoolean());
                        ocrRes.addProperty("ekycSuccess", passportDataObj.get("validCheckDigits").getAsBoolean());

                        Log.d("asdfgh", "EKYC SUCCESS FLAG:" + passportDataObj.get("validCheckDigits").getAsBoolean());

                        // Here ekycAcceptanceStatus is required; if it is missing, the inner catch
                        // returns the wrapped lastResponse unchanged.
                        boolean isPending = ocrRes.get("ekycSuccess").getAsBoolean() && passportDataObj.get("ekycAcceptanceStatus").getAsInt() == 2;
                        ocrRes.addProperty("isPending", isPending);

                        // The session id sits on the passport object, beside data, not inside it.
                        ocrRes.addProperty("sessionId", passportObj.get("sessionId").getAsString());

                        returnResult(ocrRes.toString());
                        return;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // startOcr in this class starts only codes 1 and 3; this branch expects
                // lastResponse to already hold an OCR result.
                case 2://face match
                    if (resultCode != Activity.RESULT_OK) {
                        // A non-OK result counts as success only when the returned Intent says
                        // STATUS "CANCELLED"; any other non-OK result is logged and ends this
                        // activity with an error.
                        if (Objects.equals(data != null ? data.getStringExtra("STATUS") : null, "CANCELLED")) {
                            returnSuccess();
                            return;
                        }
                        Log.e(tag, "Something is wrong here.");
                        returnError("Something is wrong here.");
                        return;
                    }
                    String faceMatch = ActivityConfig.getResult();
                    JsonObject faceMatchRes = JsonParser.parseString(faceMatch).getAsJsonObject();
                    Map faceMatchResObj = faceMatchRes.asMap();

                    // Same top-level error check as for OCR.
                    if (faceMatchResObj.containsKey("status") && faceMatchRes.get("status").getAsString().equals("error")) {
                        String code = getJsonString(faceMatchRes, "code");
                        String message = getJsonString(faceMatchRes, "message");
                        returnError(message);
                        return;
                    }

                    JsonObject matchingResultObj = getJsonObject(faceMatchRes, "matchingResult");
                    JsonObject livenessResultObj = getJsonObject(faceMatchRes, "livenessResult");

                    // Both matchingResult and livenessResult need a status; if either is missing,
                    // the equals call throws into the outer catch. Matching errors are reported
                    // before liveness errors.
                    String matchingStatus = getJsonString(matchingResultObj, "status"), livenessStatus = getJsonString(livenessResultObj, "status");
                    if (matchingStatus.equals("error")) {
                        String code = getJsonString(matchingResultObj, "code");
                        String message = getJsonString(matchingResultObj, "message");
                        returnError(message);
                        return;
                    } else if (livenessStatus.equals("error")) {
                        String code = getJsonString(livenessResultObj, "code");
                        String message = getJsonString(livenessResultObj, "message");
                        returnError(message);
                        return;
                    }

                    faceMatch = faceMatch.trim();

                    // Merge the stored OCR result and the face match result into one JSON object
                    lastResponse += faceMatch;
                    // The two JSON texts are joined by turning the boundary into a comma. For
                    // example, {"passport": {...}} plus {"matchingResult":{...}} becomes
                    // {"passport": {...},"matchingResult":{...}}. Only a boundary with no gap or
                    // with one space is handled.
                    lastResponse = lastResponse.replace("}{", ",");
                    lastResponse = lastResponse.replace("} {", ",");

                    try {
                        faceMatchRes = JsonParser.parseString(lastResponse).getAsJsonObject();

                        Boolean isPending;
                        // The branches follow startOcr's choice: passport first, then any ID other
                        // than a Malaysian one, then the Malaysian ID.
                        if (idType.equalsIgnoreCase("PASSPORT")) {
                            // Face data is read from matchingResultObj, which was parsed before
                            // the merge; its content matches the merged copy.
                            JsonObject findFace = getJsonObject(matchingResultObj, "data");

                            faceMatchRes.addProperty("livenessDetected", findFace.get("livenessDetected").getAsBoolean());
                            faceMatchRes.addProperty("faceIsMatch", findFace.get("faceIsMatch").getAsBoolean());

                            JsonObject passport = getJsonObject(faceMatchRes, "passport");
                            JsonObject passportDataObj = getJsonObject(passport, "data");
                            faceMatchRes.addProperty("passportIsValid", passportDataObj.get("validCheckDigits").getAsBoolean());
                            // Passport success needs valid check digits, a face match and detected
                            // liveness, all three.
                            faceMatchRes.addProperty("ekycSuccess", passportDataObj.get("validCheckDigits").getAsBoolean() && findFace.get("faceIsMatch").getAsBoolean() && findFace.get("livenessDetected").getAsBoolean());

                            //ekycAcceptanceStatus
                            //2: Pending
                            isPending = faceMatchRes.get("ekycSuccess").getAsBoolean() && findFace.get("ekycAcceptanceStatus").getAsInt() == 2;
                        } else if (!countryCode.equalsIgnoreCase("MYS") || !idType.equalsIgnoreCase("ID")) {
                            // Any ID that is not the Malaysian one; here the back side is
                            // optional.
                            JsonObject findFace = getJsonObject(matchingResultObj, "data");

                            faceMatchRes.addProperty("livenessDetected", findFace.get("livenessDetected").getAsBoolean());
                            faceMatchRes.addProperty("faceIsMatch", findFace.get("faceIsMatch").getAsBoolean());

                            JsonObject idFrontObj = getJsonObject(faceMatchRes, "idFront");
                            JsonObject idFrontDataObj = getJsonObject(idFrontObj, "data");
                            faceMatchRes.addProperty("idFrontIsValid", idFrontDataObj.get("isValid").getAsBoolean());

                            JsonObject idBackObj = null;
                            JsonObject ocrData;
                            boolean temp;
                            String idBackStatus = "";
                            if (faceMatchRes.asMap().containsKey("idBack")) {
                                idBackObj = getJsonObject(faceMatchRes, "idBack");
                                idBackStatus = getJsonString(idBackObj, "status");
                            }
                            // The back side counts only when it is present and not in error;
                            // otherwise success depends on the front and the face checks. For
                            // example, a valid front, no back, a match and liveness give true.
                            if (idBackObj != null && !idBackStatus.equals("error")) {
                                JsonObject finalIdBackObj = idBackObj;
                                ocrData = getJsonObject(finalIdBackObj, "data");
                                faceMatchRes.addProperty("idBackIsValid", ocrData.get("isValid").getAsBoolean());
                                boolean isIcBackValid = ocrData.get("isValid").getAsBoolean();
                                temp = idFrontDataObj.get("isValid").getAsBoolean() && isIcBackValid && findFace.get("faceIsMatch").getAsBoolean() && findFace.get("livenessDetected").getAsBoolean();
                            } else {
                                // Gson stores a null element as JsonNull, so the key is present
                                // with a null value.
                                faceMatchRes.add("idBackIsValid", null);
                                temp = idFrontDataObj.get("isValid").getAsBoolean() && findFace.get("faceIsMatch").getAsBoolean() && findFace.get("livenessDetected").getAsBoolean();
                            }
                            faceMatchRes.addProperty("ekycSuccess", temp);

                            // Pending is set only when success is true and the status key exists;
                            // a missing key means not pending.
                            if (faceMatchRes.get("ekycSuccess").getAsBoolean() && findFace.asMap().containsKey("ekycAcceptanceStatus")) {
                                int ekycAcceptanceStatus = findFace.get("ekycAcceptanceStatus").getAsInt();

                                //ekycAcceptanceStatus
                                //2: Pending
                                isPending = ekycAcceptanceStatus == 2;
                            } else {
                                isPending = false;
                            }
                        } else {
                            // Malaysian ID: idBack.data is required, and so is
                            // ekycAcceptanceStatus when success is true. Either one missing sends
                            // control to the inner catch.
                            JsonObject findFace = getJsonObject(matchingResultObj, "data");

                            faceMatchRes.addProperty("livenessDetected", findFace.get("livenessDetected").getAsBoolean());
                            faceMatchRes.addProperty("faceIsMatch", findFace.get("faceIsMatch").getAsBoolean());

                            JsonObject idFrontObj = getJsonObject(faceMatchRes, "idFront");
                            JsonObject idFrontDataObj = getJsonObject(idFrontObj, "data");
                            faceMatchRes.addProperty("idFrontIsValid", idFrontDataObj.get("isValid").getAsBoolean());

                            JsonObject idBackObj = getJsonObject(faceMatchRes, "idBack");
                            JsonObject idBackDataObj = getJsonObject(idBackObj, "data");
                            faceMatchRes.addProperty("idBackIsValid", idBackDataObj.get("isValid").getAsBoolean());

                            faceMatchRes.addProperty("ekycSuccess", idFrontDataObj.get("isValid").getAsBoolean() && idBackDataObj.get("isValid").getAsBoolean() && findFace.get("faceIsMatch").getAsBoolean() && findFace.get("livenessDetected").getAsBoolean());

                            if (faceMatchRes.get("ekycSuccess").getAsBoolean()) {
                                int ekycAcceptanceStatus = findFace.get("ekycAcceptanceStatus").getAsInt();

                                //ekycAcceptanceStatus
                                //2: Pending
                                isPending = ekycAcceptanceStatus == 2;
                            } else {
                                isPending = false;
                            }
                        }

                        faceMatchRes.addProperty("isPending", isPending);

                        // The raw acceptance status is removed from the nested data objects after
                        // isPending has been derived, so the output exposes only the flag. Both
                        // data objects must exist, or the inner catch returns the merged text.
                        if (getJsonObject(getJsonObject(faceMatchRes, "matchingResult"), "data").asMap().containsKey("ekycAcceptanceStatus")) {
                            getJsonObject(getJsonObject(faceMatchRes, "matchingResult"), "data").remove("ekycAcceptanceStatus");
                        }
                        if (getJsonObject(getJsonObject(faceMatchRes, "livenessResult"), "data").asMap().containsKey("ekycAcceptanceStatus")) {
                            getJsonObject(getJsonObject(faceMatchRes, "livenessResult"), "data").remove("ekycAcceptanceStatus");
                        }

                        // The session id is taken from the face-match result; if it is absent,
                        // getJsonString gives null.
                        String sessionId = getJsonString(matchingResultObj, "sessionId");

                        faceMatchRes.addProperty("sessionId", sessionId);

                        returnResult(faceMatchRes.toString());
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Unknown request codes are ignored, with no result or error.
                    return;
            }

            // Reached only after an inner catch; the caller gets lastResponse exactly as stored,
            // without derived flags.
            returnResult(lastResponse);
        } catch (Exception e) {
            e.printStackTrace();
            // Catches parsing and null failures outside the inner tries, including a missing
            // status or sub-object.
            returnError("Failed parsing result, please try again");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is set after setContentView, so findViewById can find the layout's root_view.
        setContentView(R.layout.activity_ocr_only_ekyc);
        rootView = findViewById(R.id.root_view);
        // MYKAD_AUTO defaults to false, and EXPORT_FACE to false on the next line.
        autoCapture = getIntent().getBooleanExtra("MYKAD_AUTO", false);
        exportFace = getIntent().getBooleanExtra("EXPORT_FACE", false);
        boolean autoCapture = getIntent().getBooleanExtra("FACE_AUTO", true);
        countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        idType = getIntent().getStringExtra("ID_TYPE");
        String cameraFacing = getIntent().getStringExtra("CAMERA_FACING");
        boolean passiveMode = !getIntent().getBooleanExtra("ACTIVATE_ACTIVE_LIVENESS", false);
        boolean screenProtection = getIntent().getBooleanExtra("IF_ENCRYPTION", false);

        // Both values are required because startOcr and onActivityResult call methods on them
        // without null checks.
        if (countryCode == null || idType == null) {
            returnError("Missing Parameter");
            return;
        }
        // When the permission is already held, OCR starts at once; otherwise request code 10
        // continues in onRequestPermissionsResult.
        if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
            startOcr();
        } else {
            PermissionRequester.requestPermissions(OCROnlyEkyc.this, requiredPermissions, 10);
        }
    }

    public final void startOcr() {
        // MYS with ID, case-insensitive, opens MyKadOcr as "mykad". PASSPORT for any country opens
        // PassportOcr with code 3. Anything else opens MyKadOcr with the ID type built from the
        // lower-cased country and type, such as "IDN" and "NRIC" giving "idn_nric".
        if (countryCode.equalsIgnoreCase("MYS") && idType.equalsIgnoreCase("ID")) {
            Intent intent = new Intent(this, MyKadOcr.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // AUTO_CAPTURE is added only for the Malaysian ID and only when true; the other
            // branches never set it.
            if (autoCapture) {
                intent.putExtra("AUTO_CAPTURE", true);
            }
            intent.putExtra("EXPORT_FACE", exportFace);
            intent.putExtra("ID_TYPE", "mykad");
            intent.putExtra("OCR_METHOD", "OCR");
            startActivityForResult(intent, 1);
        } else if (idType.equalsIgnoreCase("PASSPORT")) {
            Intent intent = new Intent(this, PassportOcr.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("EXPORT_FACE", exportFace);
            intent.putExtra("ID_TYPE", "passport");
            intent.putExtra("OCR_METHOD", "OCR");
            startActivityForResult(intent, 3);
        } else {
            Intent intent = new Intent(this, MyKadOcr.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("EXPORT_FACE", exportFace);
            // countryCode is already known to be non-null here, because onCreate returns early
            // otherwise.
            intent.putExtra("ID_TYPE", countryCode.toLowerCase() + "_" + idType.toLowerCase());
            intent.putExtra("OCR_METHOD", "OCR");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                try {
                    if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                        startOcr();
                    } else {
                        returnError("Missing Camera & Record Audio Permissions");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while checking or starting OCR becomes a generic error result.
                    returnError("Failed getting permissions, please try again");
                }
                break;
        }
    }
}
