/*
 * Stands in for the Flutter audioplayers plugin's player: its release mode, stop and the handler
 * that sends player events to Flutter (here to the log). Only MediaCompletionListener's kind 1, which
 * no screen uses, reaches it.
 */
package player;

import android.util.Log;

import java.util.Map;

import playback.ReleaseMode;

public final class PlayerWrapper {
    public ReleaseMode releaseMode = ReleaseMode.RELEASE;
    public final EventHandler handler = new EventHandler();
    public boolean playing;

    public void stop() {
        playing = false;
    }

    public static final class EventHandler {
        public void sendEvent(String method, Map<String, Object> arguments) {
            Log.d("PlayerWrapper", method + " " + arguments);
        }
    }
}
