/*
 * The hologram screen's two buttons: 0 is back, which asks whether to leave as the back key does;
 * 1 is capture, which lets the frame analyzer keep its scores and records a video for the
 * countdown's length. The recording's start starts the countdown, and its end reports the scores
 * (CameraEventHandler mode 4).
 */
package holograms;

import android.view.View;

import com.obrarel.ekyc110.hologram.Hologram;

import java.io.File;

public final class HologramClickListener implements View.OnClickListener {
    public final Hologram hologram;
    public final int kind;

    public HologramClickListener(Hologram hologram, int kind) {
        this.hologram = hologram;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            hologram.onBackPressed();
            return;
        }
        hologram.isCapturing = true;
        hologram.cameraView.takeVideo(new File(hologram.getExternalFilesDir(null), "video.mp4"), hologram.timeoutSeconds * 1000);
    }
}
