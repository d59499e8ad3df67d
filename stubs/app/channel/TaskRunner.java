/*
 * Stands in for Flutter's MethodChannel.MethodCallHandler.
 */
package app.channel;

public interface TaskRunner {
    void onMethodCall(MethodCall call, MethodResult result);
}
