/*
 * The host activity that Flutter drives, and the program's start. It registers the eKYC handler
 * (PluginHandler) on the method channel CHANNEL of its messenger, through which the Flutter side
 * calls it; the handler keeps the caller's result in pendingResult until the eKYC screen (request
 * code 3) ends, and that ending answers it once: success with the screen's JSON, an error for an
 * error JSON, and an error with the status, message and session id of a cancelled flow.
 */
package my.bayopay.cidbpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.bridge.PluginHandler;
import app.channel.ChannelEndpoint;
import app.channel.StandardCodec;
import app.messaging.Messenger;
import app.restoration.MethodResultChannel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrarel.ekyc110.R;

import config.ActivityConfig;

public class MainActivity extends Activity {
    public static final String CHANNEL = "ekyc110";
    public final Messenger messenger = new Messenger();
    public MethodResultChannel pendingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ChannelEndpoint(messenger, CHANNEL, StandardCodec.INSTANCE, null)
                .setMethodCallHandler(new PluginHandler(this, new ActivityConfig()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MethodResultChannel result = pendingResult;
        if (requestCode != 3 || result == null) {
            return;
        }
        pendingResult = null;
        if (resultCode == RESULT_OK) {
            String json = ActivityConfig.getResult();
            JsonObject error = errorOf(json);
            if (error != null) {
                result.error(error.get("code").getAsString(), error.get("message").getAsString(), "WISE_ERROR");
            } else {
                result.success(json);
            }
        } else {
            String status = data == null ? null : data.getStringExtra("STATUS");
            result.error(status != null ? status : getString(R.string.status_cancelled),
                    data == null ? "" : data.getStringExtra("MESSAGE"),
                    data == null ? null : data.getStringExtra("SESSION_ID"));
        }
    }

    /** The result when it is an error JSON ({"status":"error",code,message}); null for any other text. */
    private static JsonObject errorOf(String json) {
        try {
            JsonObject reply = JsonParser.parseString(json).getAsJsonObject();
            return reply.has("status") && reply.has("code") && reply.has("message") && "error".equals(reply.get("status").getAsString()) ? reply : null;
        } catch (RuntimeException notAnObject) {
            return null;
        }
    }
}
