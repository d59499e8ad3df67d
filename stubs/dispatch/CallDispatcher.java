/*
 * Stands in for Flutter's MethodChannel.IncomingMethodCallHandler: the handler that a method
 * channel hands its calls to, passing each on to the handler it wraps.
 */
package dispatch;

import app.channel.MethodCall;
import app.channel.MethodResult;
import app.channel.TaskRunner;

public final class CallDispatcher implements TaskRunner {
    public final int kind;
    public final TaskRunner handler;

    public CallDispatcher(int kind, TaskRunner handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        handler.onMethodCall(call, result);
    }
}
