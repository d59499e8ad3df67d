/*
 * Stands in for CameraX's posted session-error call: tells a session entry's error listener that
 * one of its surfaces closed.
 */
package app.media.codec;

import camcore.ErrorListener;
import camcore.SessionEntry;

public final class PostedTask implements Runnable {
    private final ErrorListener listener;
    private final SessionEntry entry;

    public PostedTask(int kind, ErrorListener listener, SessionEntry entry) {
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public void run() {
        listener.onError(entry);
    }
}
