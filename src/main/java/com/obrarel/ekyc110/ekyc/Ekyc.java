/*
 * Runs an identity check as one activity: it checks the camera permission, starts a document OCR
 * activity chosen by country and ID type, then starts a face liveness and matching activity, and
 * merges both JSON results into one answer. onCreate reads the parameters from the Intent and
 * calls startOcr, either at once or from onRequestPermissionsResult. The OCR activity reports back
 * under request code 1 or 3, where onActivityResult stores its JSON in resultJson and calls
 * startLivenessCheck (request code 2). When that returns, the liveness JSON is appended to
 * resultJson, validity flags, ekycSuccess and isPending are added, and the outcome goes to
 * returnResult or returnError. resultJson, countryCode and idType are shared across these
 * callbacks, so the liveness step depends on the OCR step having run first.
 */
package com.obrarel.ekyc110.ekyc;

import com.google.gson.JsonParser;

import shared.AppGlobals;

import config.ActivityConfig;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.obrarel.ekyc110.R;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;
import com.obrarel.ekyc110.ocr.MyKadOcr;
import com.obrarel.ekyc110.ocr.PassportOcr;

import java.util.Objects;

import ui.BaseActivity;

import playservices.PlayServices;
import playservices.PlayServicesCodes;

import compat.PermissionRequester;

public class Ekyc extends BaseActivity {

    /**
     * Holds the OCR JSON text between the OCR callback and the liveness callback; the liveness
     * text is appended to it, so it must be set before request code 2 returns.
     */
    public String resultJson;
    /**
     * autoCapture is forwarded only on the Malaysian ID path, while exportFace is passed to every
     * activity this class starts.
     */
    public boolean autoCapture, exportFace;
    public String countryCode, idType;
    /**
     * onCreate overwrites this default with the CAMERA_FACING extra, which is null when the extra
     * is absent.
     */
    public String cameraFacing = "FRONT";
    public boolean activeLiveness = false;
    /**
     * Checked in onCreate and again after the permission request, which uses code 10.
     */
    public final String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Returns null when the object is null, the member is missing, or the member is not a JSON
     * object (including an explicit JSON null), so calls can be nested without throwing, e.g.
     * getJsonObjectOrNull(getJsonObjectOrNull(x, "a"), "b").
     */
    public static JsonObject getJsonObjectOrNull(JsonObject jsonObject, String memberName) {
        if (jsonObject == null) return null;
        if (!jsonObject.has(memberName)) return null;
        try {
            return jsonObject.get(memberName).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getAsString accepts any primitive, so a number member 2 yields "2" and a boolean yields
     * "true"; an object or a JSON null member throws inside and gives null.
     */
    public static String getJsonStringOrNull(JsonObject jsonObject, String memberName) {
        if (jsonObject == null) return null;
        if (!jsonObject.has(memberName)) return null;
        try {
            return jsonObject.get(memberName).getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    // Request codes: 1 = ID card OCR, 2 = face liveness and matching, 3 = passport OCR
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reused by every branch below for the parsed top-level result.
        JsonObject jsonObject;
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // The result text is read from ActivityConfig.getResult, not from the
                        // data Intent.
                        String data_ = ActivityConfig.getResult();
                        JsonElement element = JsonParser.parseString(data_);
                        jsonObject = element.getAsJsonObject();

                        // A top-level status of "error" ends the flow; only the message is passed
                        // on.
                        if (jsonObject.has("status") && jsonObject.get("status").getAsString().equals("error")) {
                            String errorCode = getJsonStringOrNull(jsonObject, "code");
                            String errorMessage = getJsonStringOrNull(jsonObject, "message");
                            returnError(errorMessage);
                        } else {
                            JsonObject idFront = getJsonObjectOrNull(jsonObject, "idFront");
                            String idFrontStatus = getJsonStringOrNull(idFront, "status");
                            // The back side is optional: when "idBack" is absent, idBack stays
                            // null and the back error branch below is skipped.
                            JsonObject idBack = null;
                            String idBackStatus = "";
                            if (jsonObject.has("idBack")) {
                                idBack = getJsonObjectOrNull(jsonObject, "idBack");
                                idBackStatus = getJsonStringOrNull(idBack, "status");
                            }
                            // Front errors are checked before back errors, so the front message
                            // wins when both sides failed.
                            if (idFrontStatus.equals("error")) {
                                String errorCode = getJsonStringOrNull(idFront, "code");
                                String errorMessage = getJsonStringOrNull(idFront, "message");
                                returnError(errorMessage);
                            } else if (idBack != null && idBackStatus.equals("error")) {
                                String errorCode = getJsonStringOrNull(idBack, "code");
                                String errorMessage = getJsonStringOrNull(idBack, "message");
                                returnError(errorMessage);
                            } else {
                                JsonObject finalJson = idFront.get("data").getAsJsonObject();
                                // Flatten a nested "frontID" object into the front data
                                if (finalJson.has("frontID")) {
                                    // Example: {"idFront":{"data":{"frontID":{"name":"A"}}}}
                                    // becomes {"idFront":{"data":{"name":"A"}}}. The copy is taken
                                    // before "data" is removed, and data_ is re-serialized from
                                    // the edited object; without a "frontID" member the original
                                    // text is kept as is.
                                    JsonObject tempData = finalJson.get("frontID").getAsJsonObject().deepCopy();
                                    idFront.remove("data");
                                    idFront.add("data", tempData);
                                    data_ = jsonObject.toString();
                                }
                                // Trimming keeps trailing whitespace from separating the closing
                                // brace from the liveness JSON appended later, which the "}{"
                                // replacement relies on.
                                resultJson = data_.trim();
                                startLivenessCheck();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse or access failure, such as a result that is not a JSON object,
                        // becomes the same generic error.
                        returnError("Failed parsing result, please try again");
                    }
                } else {
                    // A non-OK result, the user leaving the OCR activity, cancels the flow.
                    returnSuccess();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    try {
                        String data1 = ActivityConfig.getResult();
                        JsonElement element = JsonParser.parseString(data1);
                        jsonObject = element.getAsJsonObject();

                        if (jsonObject.has("status") && jsonObject.get("status").getAsString().equals("error")) {
                            String errorCode = getJsonStringOrNull(jsonObject, "code");
                            String errorMessage = getJsonStringOrNull(jsonObject, "message");
                            returnError(errorMessage);
                        } else {
                            // Matching is checked before liveness, so a matching error message
                            // takes precedence.
                            JsonObject matchingResult = getJsonObjectOrNull(jsonObject, "matchingResult");
                            JsonObject livenessResult = getJsonObjectOrNull(jsonObject, "livenessResult");

                            String matchingResultCode = getJsonStringOrNull(matchingResult, "status");
                            String livenessResultCode = getJsonStringOrNull(livenessResult, "status");
                            if (matchingResultCode.equals("error")) {
                                String errorCode = getJsonStringOrNull(matchingResult, "code");
                                String errorMessage = getJsonStringOrNull(matchingResult, "message");
                                returnError(errorMessage);
                            } else if (livenessResultCode.equals("error")) {
                                String errorCode = getJsonStringOrNull(livenessResult, "code");
                                String errorMessage = getJsonStringOrNull(livenessResult, "message");
                                returnError(errorMessage);
                            } else {
                                // Merge the document result and the liveness result into one JSON object
                                resultJson += data1.trim();
                                // Example: {"idFront":{…}}{"matchingResult":{…}} becomes
                                // {"idFront":{…},"matchingResult":{…}}. Every "}{" in the whole
                                // text is replaced, not only the one at the join.
                                resultJson = resultJson.replace("}{", ",");
                                // Covers the case where a single space separates the two objects.
                                resultJson = resultJson.replace("} {", ",");
                                try {
                                    JsonObject finalJSON = JsonParser.parseString(resultJson).getAsJsonObject();
                                    boolean verificationAcceptanceStatus = false;
                                    // Passport results take precedence over country. ekycSuccess
                                    // is validCheckDigits AND faceIsMatch AND livenessDetected,
                                    // e.g. true, true, false gives false.
                                    if (idType.equalsIgnoreCase("PASSPORT")) {
                                        JsonObject data_ = getJsonObjectOrNull(matchingResult, "data");
                                        finalJSON.addProperty("livenessDetected", data_.get("livenessDetected").getAsBoolean());
                                        finalJSON.addProperty("faceIsMatch", data_.get("faceIsMatch").getAsBoolean());

                                        JsonObject passportObject = getJsonObjectOrNull(finalJSON, "passport");
                                        JsonObject passportData = getJsonObjectOrNull(passportObject, "data");
                                        finalJSON.addProperty("passportIsValid", passportData.get("validCheckDigits").getAsBoolean());
                                        finalJSON.addProperty("ekycSuccess", passportData.get("validCheckDigits").getAsBoolean()
                                                && data_.get("faceIsMatch").getAsBoolean()
                                                && data_.get("livenessDetected").getAsBoolean());
                                        // True only when ekycSuccess holds and
                                        // ekycAcceptanceStatus equals 2, e.g. success with status
                                        // 1 gives false; it is stored below as isPending.
                                        verificationAcceptanceStatus = finalJSON.get("ekycSuccess").getAsBoolean() && data_.get("ekycAcceptanceStatus").getAsInt() == 2;
                                    } else if (countryCode.equalsIgnoreCase("MYS") && idType.equalsIgnoreCase("ID")) {
                                        JsonObject data_ = getJsonObjectOrNull(matchingResult, "data");
                                        finalJSON.addProperty("livenessDetected", data_.get("livenessDetected").getAsBoolean());
                                        finalJSON.addProperty("faceIsMatch", data_.get("faceIsMatch").getAsBoolean());

                                        JsonObject frontObject = getJsonObjectOrNull(finalJSON, "idFront");
                                        JsonObject frontData = getJsonObjectOrNull(frontObject, "data");
                                        finalJSON.addProperty("idFrontIsValid", frontData.get("isValid").getAsBoolean());

                                        JsonObject backObject = getJsonObjectOrNull(finalJSON, "idBack");
                                        JsonObject backData = getJsonObjectOrNull(backObject, "data");
                                        finalJSON.addProperty("idBackIsValid", backData.get("isValid").getAsBoolean());

                                        finalJSON.addProperty("ekycSuccess", frontData.get("isValid").getAsBoolean()
                                                && backData.get("isValid").getAsBoolean()
                                                && data_.get("faceIsMatch").getAsBoolean()
                                                && data_.get("livenessDetected").getAsBoolean());
                                        verificationAcceptanceStatus = finalJSON.get("ekycSuccess").getAsBoolean() && data_.get("ekycAcceptanceStatus").getAsInt() == 2;
                                    } else {
                                        JsonObject data_ = getJsonObjectOrNull(matchingResult, "data");
                                        finalJSON.addProperty("livenessDetected", data_.get("livenessDetected").getAsBoolean());
                                        finalJSON.addProperty("faceIsMatch", data_.get("faceIsMatch").getAsBoolean());

                                        JsonObject frontObject = getJsonObjectOrNull(finalJSON, "idFront");
                                        JsonObject frontData = getJsonObjectOrNull(frontObject, "data");
                                        finalJSON.addProperty("idFrontIsValid", frontData.get("isValid").getAsBoolean());
                                        boolean idFrontIsValid = frontData.get("isValid").getAsBoolean();

                                        JsonObject backObject = null;
                                        String backObjectStatus = "";
                                        if (finalJSON.has("idBack")) {
                                            backObject = getJsonObjectOrNull(finalJSON, "idBack");
                                            backObjectStatus = getJsonStringOrNull(backObject, "status");
                                        }

                                        boolean ekycSuccess = false;
                                        // A back side that was not captured comes as a bare
                                        // {"status":"success"} without data.
                                        if (backObject != null && !backObjectStatus.equals("error") && backObject.has("data")) {
                                            JsonObject backData = getJsonObjectOrNull(backObject, "data");
                                            finalJSON.addProperty("idBackIsValid", backData.get("isValid").getAsBoolean());
                                            boolean idBackIsValid = backData.get("isValid").getAsBoolean();
                                            ekycSuccess = idFrontIsValid
                                                    && idBackIsValid
                                                    && data_.get("faceIsMatch").getAsBoolean()
                                                    && data_.get("livenessDetected").getAsBoolean();
                                        } else {
                                            // Gson stores the null as a JSON null member;
                                            // ekycSuccess then depends only on the front, face
                                            // match and liveness.
                                            finalJSON.add("idBackIsValid", null);
                                            ekycSuccess = idFrontIsValid
                                                    && data_.get("faceIsMatch").getAsBoolean()
                                                    && data_.get("livenessDetected").getAsBoolean();
                                        }

                                        finalJSON.addProperty("ekycSuccess", ekycSuccess);
                                        // Unlike the other branches, a missing
                                        // ekycAcceptanceStatus yields false here instead of
                                        // throwing.
                                        verificationAcceptanceStatus = finalJSON.get("ekycSuccess").getAsBoolean() && data_.has("ekycAcceptanceStatus") && data_.get("ekycAcceptanceStatus").getAsInt() == 2;
                                    }

                                    // isPending carries verificationAcceptanceStatus computed in
                                    // whichever branch ran.
                                    finalJSON.addProperty("isPending", verificationAcceptanceStatus);

                                    // ekycAcceptanceStatus has already been read from
                                    // matchingResult, so it is stripped from the merged output's
                                    // nested data objects.
                                    if (getJsonObjectOrNull(getJsonObjectOrNull(finalJSON, "matchingResult"), "data").has("ekycAcceptanceStatus")) {
                                        getJsonObjectOrNull(getJsonObjectOrNull(finalJSON, "matchingResult"), "data").remove("ekycAcceptanceStatus");
                                    }

                                    if (getJsonObjectOrNull(getJsonObjectOrNull(finalJSON, "livenessResult"), "data").has("ekycAcceptanceStatus")) {
                                        getJsonObjectOrNull(getJsonObjectOrNull(finalJSON, "livenessResult"), "data").remove("ekycAcceptanceStatus");
                                    }

                                    // The top-level sessionId of the matching result is copied to
                                    // the root; if absent, Gson stores a JSON null.
                                    finalJSON.addProperty("sessionId", getJsonStringOrNull(matchingResult, "sessionId"));
                                    returnResult(finalJSON.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If enrichment fails, the merged text is returned unchanged
                                    // instead of an error.
                                    returnResult(resultJson);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        returnError("Failed parsing result, please try again");
                    }
                } else {
                    try {
                        // Objects.equals tolerates a null STATUS. A "CANCELLED" status is reported
                        // through returnSuccess; any other non-OK outcome is logged and ends the
                        // flow with an error.
                        String status = data != null ? data.getStringExtra("STATUS") : null;
                        if (Objects.equals(status, "CANCELLED")) {
                            returnSuccess();
                        } else {
                            Log.e(tag, "Something is wrong here.");
                            returnError("Something is wrong here.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        returnError("Failed parsing result, please try again");
                    }

                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    try {
                        String data1 = ActivityConfig.getResult();
                        JsonElement element = JsonParser.parseString(data1);
                        jsonObject = element.getAsJsonObject();
                        // The passport result must carry a "status" member; without it the
                        // exception path returns the generic error.
                        if (jsonObject.get("status").getAsString().equals("error")) {
                            String errorCode = getJsonStringOrNull(jsonObject, "code");
                            String errorMessage = getJsonStringOrNull(jsonObject, "message");
                            returnError(errorMessage);
                        } else {
                            // Wrapping the raw passport JSON under "passport" lets the merge
                            // produce the passport.data.validCheckDigits path read in the passport
                            // branch.
                            resultJson = "{\"passport\": " + data1 + "}";
                            resultJson = resultJson.trim();
                            startLivenessCheck();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        returnError("Failed parsing result, please try again");
                    }
                } else {
                    returnSuccess();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ekyc);
        rootView = findViewById(R.id.rootID);

        // Every extra has a default except the string extras, which are null when absent.
        autoCapture = getIntent().getBooleanExtra("MYKAD_AUTO", false);
        exportFace = getIntent().getBooleanExtra("EXPORT_FACE", false);
        boolean autoFace = getIntent().getBooleanExtra("FACE_AUTO", true);
        countryCode = getIntent().getStringExtra("COUNTRY_CODE");
        idType = getIntent().getStringExtra("ID_TYPE");
        cameraFacing = getIntent().getStringExtra("CAMERA_FACING");
        activeLiveness = getIntent().getBooleanExtra("ACTIVATE_ACTIVE_LIVENESS", false);
        boolean isEncryption = getIntent().getBooleanExtra("IF_ENCRYPTION", false);
        // Stored in ActivityConfig before any child activity is started.
        ActivityConfig.languageCode = getIntent().getStringExtra("LANGUAGE_CODE");

        // Both values drive startOcr and the result branching, so the flow stops at once if either
        // is missing.
        if (countryCode == null || idType == null)
            returnError("Missing Parameter");
        else {
            // With permission already granted OCR starts immediately; otherwise it continues in
            // onRequestPermissionsResult under request code 10.
            if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                startOcr();
            } else {
                PermissionRequester.requestPermissions(this, requiredPermissions, 10);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission state is re-checked rather than read from grantResults, so a denial leads
        // to returnError.
        if (requestCode == 10) {
            try {
                if (AppGlobals.hasPermissions(baseActivity, requiredPermissions)) {
                    startOcr();
                } else {
                    returnError("Missing Camera & Record Audio Permissions");
                }
            } catch (Exception e) {
                e.printStackTrace();
                returnError("Failed getting permissions, please try again");
            }
        }
    }

    public final void startLivenessCheck() {
        Intent intent = null;
        // A return of 0 means available. Play Services takes priority, HMS is used only when Play
        // Services is not available, and the Auto activity is the fallback when neither is.
        if (PlayServices.INSTANCE.isAvailable(this, PlayServicesCodes.MIN_VERSION) == 0) {
            intent = new Intent(this, FaceLivenessMatchingAuto.class);
        } else {
            if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS) {
                intent = new Intent(this, FaceLivenessMatchingHMS.class);
            } else {
                intent = new Intent(this, FaceLivenessMatchingAuto.class);
            }
        }
        // Camera facing, face export and active liveness settings from onCreate are forwarded; the
        // result arrives under request code 2.
        intent.putExtra("EXPORT_FACE", exportFace);
        intent.putExtra("CAMERA_FACING", cameraFacing);
        intent.putExtra("ACTIVATE_ACTIVE_LIVENESS", activeLiveness);
        startActivityForResult(intent, 2);
    }

    public final void startOcr() {
        Intent intent;
        // The Malaysian ID case is tested first; PASSPORT matches for any country, including
        // Malaysia.
        if (countryCode.equalsIgnoreCase("MYS") && idType.equalsIgnoreCase("ID")) {
            intent = new Intent(this, MyKadOcr.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // AUTO_CAPTURE is added only when true and only for the Malaysian ID path.
            if (autoCapture) {
                intent.putExtra("AUTO_CAPTURE", true);
            }
            intent.putExtra("EXPORT_FACE", exportFace);
            intent.putExtra("ID_TYPE", "mykad");
        } else if (idType.equalsIgnoreCase("PASSPORT")) {
            intent = new Intent(this, PassportOcr.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("EXPORT_FACE", exportFace);
            intent.putExtra("ID_TYPE", "passport");
            intent.putExtra("OCR_METHOD", "EKYC");
            // The passport path uses its own request code 3 and returns early, skipping the shared
            // code-1 launch below.
            startActivityForResult(intent, 3);
            return;
        } else {
            intent = new Intent(this, MyKadOcr.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("EXPORT_FACE", exportFace);
            // The ID type is built from both parameters in lower case, e.g. "ABC" and "Id" give
            // "abc_id".
            intent.putExtra("ID_TYPE", countryCode.toLowerCase() + "_" + idType.toLowerCase());
        }

        // Shared by both MyKadOcr branches, whose results arrive under request code 1.
        intent.putExtra("OCR_METHOD", "EKYC");
        startActivityForResult(intent, 1);
    }
}
