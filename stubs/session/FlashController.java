/*
 * Stands in for CameraX's screen-flash control: the executor it waits on.
 */
package session;

import executor.HandlerExecutor;

public final class FlashController {
    public HandlerExecutor executor;
}
