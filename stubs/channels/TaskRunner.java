/*
 * Stands in for Flutter's MethodChannel.MethodCallHandler.
 */
package channels;

public interface TaskRunner {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
