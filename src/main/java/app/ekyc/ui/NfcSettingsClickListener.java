/*
 * Answers the NFC prompts on PassportNFCEkyc and PassportNFC. Kind 0 opens the system NFC
 * settings, kind 1 ends the flow with an NFC-off error, and any other kind ends it with a
 * no-NFC-hardware error.
 */
package app.ekyc.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;

import ui.BaseActivity;

/**
 * Dialog button callback for the NFC availability prompts.
 */
public final class NfcSettingsClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseActivity activity;

    public NfcSettingsClickListener(BaseActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                // This only leaves for settings; the activity is not finished, so it is still
                // there when the user comes back.
                activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                return;
            case 1:
                activity.returnError("NFC Turned Off");
                return;
            default:
                activity.returnError("This device does not have NFC support");
        }
    }
}
