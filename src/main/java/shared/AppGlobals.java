/*
 * The SDK's global state: the session with the eKYC server (sdk), set by the host's method call,
 * the context and directory the host hands over, the captured selfie, and the device location
 * that the SDK info reports.
 */
package shared;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import state.AppState;

public final class AppGlobals {
    public static AppState sdk;
    public static Context baseContext;
    /** Where captured ID images are stored. */
    public static File imageDirectory;
    /** The selfie taken for face matching, shown for confirmation and then sent. */
    public static Bitmap faceImage;
    public static String location = "";

    private AppGlobals() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * The liveness result that goes beside the server's matching reply: a success when the
     * recorded video is there, carrying the reply's livenessDetected, or an error naming the
     * missing video.
     */
    public static String checkLiveness(String matchingResult, String videoPath) {
        File video = new File(videoPath);
        JsonObject result = new JsonObject();
        if (!video.isFile() || video.length() == 0) {
            result.addProperty("status", "error");
            result.addProperty("code", "No liveness video");
            result.addProperty("message", "No liveness video");
            return result.toString();
        }
        JsonObject data = new JsonObject();
        JsonElement reply = JsonParser.parseString(matchingResult);
        JsonElement replyData = reply.isJsonObject() ? reply.getAsJsonObject().get("data") : null;
        boolean detected = replyData != null && replyData.isJsonObject()
                && replyData.getAsJsonObject().has("livenessDetected")
                && replyData.getAsJsonObject().get("livenessDetected").getAsBoolean();
        data.addProperty("livenessDetected", detected);
        data.addProperty("videoPath", videoPath);
        data.addProperty("videoSize", video.length());
        result.addProperty("status", "success");
        result.add("data", data);
        return result.toString();
    }
}
