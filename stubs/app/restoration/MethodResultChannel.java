/*
 * Stands in for the result of a Flutter method call: it sends its one answer back over the
 * channel's reply, a success as a one-item list, an error as [code, message, details], and
 * "not implemented" as null.
 */
package app.restoration;

import app.channel.MethodResult;
import app.reply.ReplyCallback;

import java.util.Arrays;
import java.util.Collections;

public class MethodResultChannel implements MethodResult {
    private final ReplyCallback reply;

    public MethodResultChannel(ReplyCallback reply) {
        this.reply = reply;
    }

    @Override
    public void success(Object result) {
        reply.reply(Collections.singletonList(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(Arrays.asList(code, message, details));
    }

    @Override
    public void notImplemented() {
        reply.reply(null);
    }
}
