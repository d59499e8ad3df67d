/*
 * Stands in for CameraX's FocusMeteringControl: the executor its work runs on.
 */
package session;

import java.util.concurrent.Executor;

public final class FocusMeteringControl {
    public Executor executor;
}
