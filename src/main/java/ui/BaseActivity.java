/*
 * Shared activity base that reapplies the locale, checks global app state on creation, and
 * converts outcomes into activity results. returnSuccess finishes with RESULT_CANCELED plus a
 * success status extra, while returnError wraps a message in JSON for returnResult, which finishes
 * with RESULT_OK. Dialog helpers and showMessage depend on rootView and the activity field being
 * set first.
 */
package ui;

import shared.AppGlobals;
import common.LocaleHelper;

import state.AppState;

import config.ActivityConfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.huawei.hms.api.HuaweiApiAvailability;

import tasks.MessageRunnable;

import host.HostActivity;

import capture.CapturedPicture;

import camera.CameraFacing;

/**
 * Foundational activity enforcing localization, global state validation, and universal lifecycle hooks.
 */
abstract public class BaseActivity extends HostActivity {

    /**
     * Used by returnSuccess and by the exit dialog alike, so success and cancellation share this
     * code and differ only in the STATUS extra.
     */
    public final static int DEFAULT_CODE = Activity.RESULT_CANCELED;
    public ProgressDialog progressDialog;
    public String tag;
    public BaseActivity activity;
    public BaseActivity baseActivity;
    public View rootView;

    /**
     * Null and any text other than BACK, in any letter case, give FRONT: "back" gives BACK, "rear"
     * gives FRONT.
     */
    public static CameraFacing parseCameraFacing(String input) {
        if (input == null) return CameraFacing.FRONT;
        return input.equalsIgnoreCase("BACK") ? CameraFacing.BACK : CameraFacing.FRONT;
    }

    public void onPictureTaken(CapturedPicture picture) {
        dismissProgress();
    }

    /**
     * Takes its context from rootView, so rootView must be set first; the default OK button uses
     * action 1 and cancels, and callers may replace it.
     */
    public final AlertDialog.Builder buildAlertDialog(String title, String message) {
        return new AlertDialog.Builder(this.rootView.getContext(), android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new ExitDialogListener(this, 1));
    }

    public final void dismissProgress() {
        if (this.progressDialog != null) this.progressDialog.dismiss();
    }

    /**
     * A showing progress dialog is dismissed first; the message then goes to a MessageRunnable on
     * the UI thread through the activity field, so this must run after onCreate.
     */
    public final void showMessage(final String msg) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        BaseActivity.this.activity.runOnUiThread(new MessageRunnable(11, this, msg));
    }

    public final void returnSuccess() {
        Intent returnIntent = new Intent();
        // onActivityResult matches this same status resource, letting a child's success pass up to
        // this activity's caller.
        returnIntent.putExtra("STATUS", this.getResources().getString(2131886416));
        returnIntent.putExtra("MESSAGE", "");
        returnIntent.putExtra("SESSION_ID", AppGlobals.sdk.sessionId);
        setResult(DEFAULT_CODE, returnIntent);
        finish();
    }

    /**
     * Backslashes are doubled before quotes are escaped: a"b becomes a\"b, whereas the reverse
     * order would double the added backslash into a\\"b and end the string early. A null message
     * becomes the text null, and the same escaped text fills both code and message.
     */
    public final void returnError(final String msg) {
        // Escape the message so it cannot break out of the JSON string value
        final String safeMsg = String.valueOf(msg).replace("\\", "\\\\").replace("\"", "\\\"");
        final String jsonErr = "{"
                + "\"status\": \"error\","
                + "\"code\": \"" + safeMsg + "\","
                + "\"message\": \"" + safeMsg + "\","
                + "\"sessionId\":\"" + (AppGlobals.sdk == null ? null : AppGlobals.sdk.sessionId) + "\""
                + "}";
        this.returnResult(jsonErr);
    }

    public final void returnResult(final String resultJson) {
        // The JSON leaves through this static field, not the intent, which holds only a status
        // string.
        ActivityConfig.result = resultJson;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("STATUS", this.getResources().getString(2131886419));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_CANCELED result carrying the success status is acted on; it triggers
        // returnSuccess, so success chains up through stacked activities.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            String statusMsg = data.getStringExtra("STATUS");
            if (statusMsg != null && statusMsg.equals(this.getResources().getString(2131886416))) {
                this.returnSuccess();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Yes replaces the default button with action 0 and returns success; No leaves the
        // activity open. Before rootView exists the press is only logged.
        if (this.rootView != null) {
            this.buildAlertDialog(getString(2131886188), getString(2131886329))
                    .setPositiveButton(android.R.string.yes, new ExitDialogListener(this, 0))
                    .setNegativeButton(android.R.string.no, new NoOpClickListener())
                    .create().show();
        } else {
            Log.d(this.tag, "Still waiting mView to be initialized");
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Applied before the superclass step here and in onCreate, and again on every resume.
        LocaleHelper.apply(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LocaleHelper.apply(this);
        super.onCreate(savedInstanceState);
        this.tag = this.getClass().getSimpleName();
        this.activity = this;
        this.baseActivity = this;

        AppState state = AppGlobals.sdk;

        // On a missing or uninitialized state an error result is returned, but onCreate does not
        // return early, so subclass setup after super still runs.
        if (state == null || !state.isInitialized()) {
            this.returnError("ObraRelApp is not initialized.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.dismissProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 111 and 112 take the same check on the first two results; when both are granted,
        // location becomes 0,0, which buildSdkInfo reports.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppGlobals.location = "0,0";
            }
        } else if (requestCode == 112 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            AppGlobals.location = "0,0";
        }
    }

    @Override
    public void onResume() {
        LocaleHelper.apply(this);
        super.onResume();
    }

    /**
     * Produces key=value pairs joined by &, in the order sdkVer, manufacturer, model, os,
     * location, applicationId, mobileServiceType.
     */
    public final String buildSdkInfo() {
        final String METADATA_DELIMITER = "&";
        StringBuilder sdkInfo = new StringBuilder();
        sdkInfo.append("sdkVer").append("=").append(this.getString(2131886408));
        sdkInfo.append(METADATA_DELIMITER);
        sdkInfo.append("manufacturer").append("=").append(Build.MANUFACTURER);
        sdkInfo.append(METADATA_DELIMITER);
        sdkInfo.append("model").append("=").append(Build.MODEL);
        sdkInfo.append(METADATA_DELIMITER);
        sdkInfo.append("os").append("=").append(Build.VERSION.RELEASE);
        sdkInfo.append(METADATA_DELIMITER);
        sdkInfo.append("location").append("=").append(AppGlobals.location);
        sdkInfo.append(METADATA_DELIMITER);
        sdkInfo.append("applicationId").append("=").append(this.getApplicationContext().getPackageName());
        sdkInfo.append(METADATA_DELIMITER);
        // hms only when Huawei Mobile Services report SUCCESS; any other result, including no such
        // services, gives gms.
        final String mobileServiceType = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == com.huawei.hms.api.ConnectionResult.SUCCESS ? "hms" : "gms";
        sdkInfo.append("mobileServiceType").append("=").append(mobileServiceType);
        Log.d(tag, "Detected Sdk Info: " + sdkInfo.toString());
        return sdkInfo.toString();
    }
}
