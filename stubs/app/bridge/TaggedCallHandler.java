/*
 * Stands in for Flutter's mouse-cursor and spell-check channel handlers: kind 9 hands
 * "activateSystemCursor" to the cursor handler that its channel holds; other calls are not
 * implemented here.
 */
package app.bridge;

import app.channel.MethodCall;
import app.channel.MethodResult;
import app.channel.TaskRunner;
import app.dispatch.TaggedDispatcher;

import java.util.Map;

public final class TaggedCallHandler implements TaskRunner {
    public final int kind;
    public final TaggedDispatcher channel;

    public TaggedCallHandler(int kind, TaggedDispatcher channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (kind == 9 && channel.payload != null && "activateSystemCursor".equals(call.method)) {
            ((TaggedDispatcher) channel.payload).setCursor((String) ((Map) call.arguments).get("kind"));
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
