/*
 * Stands in for share_plus's ShareSuccessManager: whether a share may start, and the result of
 * the one waiting for the share sheet.
 */
package sharing;

import java.util.concurrent.atomic.AtomicBoolean;

import app.channel.MethodResult;

public class ShareManager {
    public final AtomicBoolean available = new AtomicBoolean(true);
    public MethodResult pendingResult;
}
