/*
 * Counts down for one of several screens, selected by kind, and acts on the host activity when
 * time runs out. Kind 0 and the default show a timeout dialog on the passport NFC screens, and its
 * button restarts the host timer through DialogClickListener. Kinds 1 and 2 settle the face
 * liveness recording state. Kind 3 drives a Hologram countdown label on each tick and resets it at
 * the end. The host must be the type its kind expects or the cast fails.
 */
package app.ekyc.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingAuto;
import com.obrarel.ekyc110.faceliveness.FaceLivenessMatchingHMS;
import com.obrarel.ekyc110.hologram.Hologram;
import com.obrarel.ekyc110.nfc.PassportNFC;

import ui.BaseActivity;

import util.TimeoutHelper;

/**
 * Global timer logic between UI steps.
 */
public final class TimeoutTimer extends CountDownTimer {

    /**
     * Selects both the host type and the behaviour in onFinish and onTick.
     */
    public final int kind;
    public final BaseActivity host;

    private void onPassportNfcEkycTick(long millisUntilFinished) {
    }

    private void onFaceLivenessAutoTick(long millisUntilFinished) {
    }

    private void onFaceLivenessHmsTick(long millisUntilFinished) {
    }

    private void onPassportNfcTick(long millisUntilFinished) {
    }

    /**
     * Creates a three second timer ticking every second.
     *
     * @param activity Current display activity.
     * @param kind Timer kind.
     */
    public TimeoutTimer(BaseActivity activity, int kind) {
        super(3000L, 1000L);
        this.kind = kind;
        this.host = activity;
    }

    /**
     * Creates a timer ticking every second.
     *
     * @param activity Current display activity.
     * @param durationMs Timer duration in milliseconds.
     * @param kind Timer kind.
     */
    public TimeoutTimer(BaseActivity activity, long durationMs, int kind) {
        super(durationMs, 1000L);
        this.kind = kind;
        this.host = activity;
    }

    @Override
    public final void onFinish() {
        BaseActivity baseActivity = this.host;
        switch (kind) {
            case 0:
                PassportNFCEkyc passportNFCEkyc = (PassportNFCEkyc) baseActivity;
                // The timeout hook runs every time, but the dialog is skipped once the host is
                // marked finished.
                TimeoutHelper.onTimeout(passportNFCEkyc);

                if (!passportNFCEkyc.finished) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(passportNFCEkyc);
                    builder.setTitle(passportNFCEkyc.getString(2131886187));
                    builder.setMessage(passportNFCEkyc.getString(2131886328));
                    // The dialog is not cancelable, so this button, kind 0 of DialogClickListener,
                    // is the only way out, and it restarts the host timer.
                    builder.setNegativeButton(passportNFCEkyc.getString(2131886407), new DialogClickListener(0, this));
                    builder.setCancelable(false);
                    builder.show();
                }
                return;
            case 1:
                FaceLivenessMatchingAuto faceLivenessMatchingAuto = (FaceLivenessMatchingAuto) baseActivity;
                Log.d(faceLivenessMatchingAuto.tag, "CountDownTimer - onFinish");
                // Once a frame is taken, the timeout changes nothing. Otherwise, zero counted
                // frames just stops analysis, while some frames mark the face lost and stop
                // recording.
                if (faceLivenessMatchingAuto.frameTaken) {
                    return;
                }
                if (faceLivenessMatchingAuto.frameCounter == 0) {
                    faceLivenessMatchingAuto.analysisRunning = false;
                    return;
                } else if (faceLivenessMatchingAuto.frameCounter > 0) {
                    faceLivenessMatchingAuto.faceLost = true;
                    faceLivenessMatchingAuto.stopRecording();
                    return;
                } else {
                    return;
                }

            case 2:
                FaceLivenessMatchingHMS faceLivenessMatchingHMS = (FaceLivenessMatchingHMS) baseActivity;
                Log.d(faceLivenessMatchingHMS.tag, "CountDownTimer - onFinish");
                // With zero frames only faceLost is cleared; with frames, analysis is flagged as
                // running and recording stops.
                if (faceLivenessMatchingHMS.frameCounter == 0) {
                    faceLivenessMatchingHMS.faceLost = false;
                } else if (faceLivenessMatchingHMS.frameCounter > 0) {
                    faceLivenessMatchingHMS.analysisRunning = true;
                    faceLivenessMatchingHMS.stopRecording();
                }
                // Independently, more frames than frameLimit with a saved video force submission.
                // Recording stops, possibly a second time in this call, and this timer is
                // cancelled.
                if (faceLivenessMatchingHMS.frameCounter > faceLivenessMatchingHMS.frameLimit && faceLivenessMatchingHMS.videoSaved) {
                    Log.d(faceLivenessMatchingHMS.tag, "Force Video Submission");
                    faceLivenessMatchingHMS.stopRecording();
                    faceLivenessMatchingHMS.timeoutTimer.cancel();
                    return;
                }
                return;
            case 3:
                Hologram hologram = (Hologram) baseActivity;
                // Restores the counter to timeoutSeconds for the next countdown.
                hologram.secondsLeft = hologram.timeoutSeconds;
                return;
            default:
                PassportNFC passportNFC = (PassportNFC) baseActivity;
                TimeoutHelper.onTimeout(passportNFC);
                // Same as kind 0, but gated on flagInitialized and using DialogClickListener kind
                // 3.
                if (!passportNFC.flagInitialized) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(passportNFC);
                    builder.setTitle(passportNFC.getString(2131886187));
                    builder.setMessage(passportNFC.getString(2131886328));
                    builder.setNegativeButton(passportNFC.getString(2131886407), new DialogClickListener(3, this));
                    builder.setCancelable(false);
                    builder.show();

                }
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Only kind 3 does anything per tick.
        switch (kind) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                Object[] formatArgs = new Object[1];
                Hologram hologram = (Hologram) this.host;
                TextView textView = hologram.statusText;
                Resources resources = hologram.getResources();
                // The counter is decremented before display, so with secondsLeft at 5 this tick
                // shows 4.
                int secondsLeft = hologram.secondsLeft - 1;
                hologram.secondsLeft = secondsLeft;
                formatArgs[0] = Integer.valueOf(secondsLeft);
                textView.setText(resources.getString(2131886180, formatArgs));
                break;
            default:
                return;
        }
    }
}
