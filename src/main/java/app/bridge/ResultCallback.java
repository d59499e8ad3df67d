/*
 * Receives the server's reply to the passport chip upload of PassportNFCEkyc. An error reply or a
 * failure ends the screen with its message; otherwise the face liveness and matching screen opens
 * under request code 2, chosen and set up as Ekyc.startLivenessCheck does.
 */
package app.bridge;

import android.content.Intent;

import app.ekyc.model.PassportData;
import app.ekyc.upload.UploadCallback;

import com.google.gson.JsonObject;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;

import com.google.gson.JsonParser;

import playservices.PlayServices;
import playservices.PlayServicesCodes;

public final class ResultCallback implements UploadCallback {
    public final PassportNFCEkyc activity;
    public final PassportData passport;

    public ResultCallback(PassportNFCEkyc activity, PassportData passport) {
        this.activity = activity;
        this.passport = passport;
    }

    @Override
    public void onError(Exception error) {
        activity.returnError(error.getMessage());
    }

    @Override
    public void onResult(Object result) {
        JsonObject reply = JsonParser.parseString((String) result).getAsJsonObject();
        if ("error".equals(PassportNFCEkyc.getJsonString(reply, "status"))) {
            activity.returnError(PassportNFCEkyc.getJsonString(reply, "message"));
            return;
        }
        Class<?> screen = FaceLivenessMatchingAuto.class;
        if (PlayServices.INSTANCE.isAvailable(activity, PlayServicesCodes.MIN_VERSION) != 0
                && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(activity) == ConnectionResult.SUCCESS) {
            screen = FaceLivenessMatchingHMS.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("EXPORT_FACE", activity.exportFace);
        intent.putExtra("CAMERA_FACING", activity.cameraFacing);
        intent.putExtra("ACTIVATE_ACTIVE_LIVENESS", activity.activeLiveness);
        activity.startActivityForResult(intent, 2);
    }
}
