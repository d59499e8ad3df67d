/*
 * Reacts to playback completion according to kind. Kind 0 restarts the PassportNFCEkyc video, kind
 * 1 finishes a PlayerWrapper track, and any other value restarts the PassportNFC video. owner must
 * match the kind's type or the cast fails.
 */
package app.ekyc.ui;

import android.media.MediaPlayer;

import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.nfc.PassportNFC;

import java.util.HashMap;

import playback.ReleaseMode;

import player.PlayerWrapper;

/**
 * Media Completion State Listener
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final int kind;
    public final Object owner;

    public MediaCompletionListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0:
                ((PassportNFCEkyc) owner).videoView.start();
                break;
            case 1:
                PlayerWrapper player = (PlayerWrapper) owner;
                // A looping player is left running; either way, listeners get an audio.onComplete
                // event with an empty payload.
                if (player.releaseMode != ReleaseMode.LOOP) {
                    player.stop();
                }
                player.handler.sendEvent("audio.onComplete", new HashMap<>());
                break;
            default:
                ((PassportNFC) owner).videoView.start();
                break;
        }
    }
}
