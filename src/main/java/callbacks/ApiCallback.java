/*
 * Receives the reply to the session request of the host's method call (kind 16, the only kind
 * made). A success reply's session id and ID-document settings (data.idDocInfo) go into the
 * AppState, and the ActivityLauncher that the TaggedDispatcher carries starts the eKYC screen. Any
 * other outcome (an error reply, no reply, a failure) answers the caller with an error, once: the
 * pending result is cleared after it, so a timeout reported to onError and then to onResult(null)
 * answers only the first time.
 */
package callbacks;

import app.dispatch.TaggedDispatcher;
import app.ekyc.upload.UploadCallback;

import com.google.gson.JsonObject;

import launcher.ActivityLauncher;

import my.bayopay.cidbpay.MainActivity;

import state.AppState;

public final class ApiCallback implements UploadCallback {
    private static final String NO_SESSION = "No session from the eKYC server";

    public final int kind;
    public final AppState state;
    /** Kind 26, its payload the ActivityLauncher of the eKYC screen. */
    public final TaggedDispatcher dispatcher;

    /** The fourth argument is read by no kind. */
    public ApiCallback(int kind, AppState state, TaggedDispatcher dispatcher, boolean unused) {
        this.kind = kind;
        this.state = state;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(Object result) {
        JsonObject reply = result instanceof JsonObject ? (JsonObject) result : null;
        String status = reply == null ? null : text(reply, "status");
        if ("success".equalsIgnoreCase(status) && reply.has("sessionId")) {
            state.sessionId = reply.get("sessionId").getAsString();
            JsonObject data = reply.has("data") ? reply.getAsJsonObject("data") : null;
            if (data != null && data.has("idDocInfo")) {
                state.config = data.getAsJsonObject("idDocInfo");
            }
            ((ActivityLauncher) dispatcher.payload).launch();
        } else if ("error".equalsIgnoreCase(status)) {
            answerError(text(reply, "code"), text(reply, "message"));
        } else {
            answerError(NO_SESSION, NO_SESSION);
        }
    }

    @Override
    public void onError(Exception error) {
        answerError(error.getMessage(), error.getMessage());
    }

    /** Sends {"status":"error",code,message} to the caller through the dispatcher, if not answered yet. */
    private void answerError(String code, String message) {
        MainActivity activity = (MainActivity) ((ActivityLauncher) dispatcher.payload).value;
        if (activity.pendingResult == null) {
            return;
        }
        JsonObject error = new JsonObject();
        error.addProperty("status", "error");
        error.addProperty("code", String.valueOf(code));
        error.addProperty("message", String.valueOf(message));
        dispatcher.onException(error.toString());
        activity.pendingResult = null;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }
}
