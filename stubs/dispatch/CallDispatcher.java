/*
 * Stands in for Flutter's MethodChannel.IncomingMethodCallHandler: the handler that a method
 * channel hands its calls to.
 */
package dispatch;

import channels.TaskRunner;

public final class CallDispatcher {
    public final int kind;
    public final TaskRunner handler;

    public CallDispatcher(int kind, TaskRunner handler) {
        this.kind = kind;
        this.handler = handler;
    }
}
