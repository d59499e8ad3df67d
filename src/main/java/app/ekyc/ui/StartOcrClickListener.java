/*
 * Handles a dialog button that closes the dialog and opens passport OCR from the hosting activity.
 * Kind 0 expects that host to be PassportNFCEkyc, and other kinds expect PassportNFC. Both
 * branches send the same extras, so only the host type differs.
 */
package app.ekyc.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.nfc.PassportNFC;
import com.obrarel.ekyc110.ocr.PassportOcr;

import compat.CompatActivity;

import ui.BaseActivity;

/**
 * Launch OCR method.
 */
public final class StartOcrClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity host;
    public final Dialog dialog;

    public StartOcrClickListener(BaseActivity activity, Dialog dialog, int kind) {
        super();
        this.kind = kind;
        this.host = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.dialog;
        BaseActivity activity = this.host;

        switch (this.kind) {
            case 0:
                CompatActivity passportNFCEkyc = (PassportNFCEkyc) activity;
                // The dialog is closed before OCR starts, so it is not showing when the result
                // comes back.
                dialog.dismiss();
                Intent intent = new Intent(passportNFCEkyc, PassportOcr.class);
                intent.putExtra("EXPORT_FACE", false);
                intent.putExtra("ID_TYPE", "passport");
                // Request code 3 identifies this OCR result in the host's onActivityResult. Face
                // export is off and the document type is fixed to passport.
                passportNFCEkyc.startActivityForResult(intent, 3);
                break;
            default:
                CompatActivity passportNFC = (PassportNFC) activity;
                dialog.dismiss();
                Intent intent2 = new Intent(passportNFC, PassportOcr.class);
                intent2.putExtra("EXPORT_FACE", false);
                intent2.putExtra("ID_TYPE", "passport");
                passportNFC.startActivityForResult(intent2, 3);
        }
    }
}
