/*
 * Maps numeric status codes to fixed message names in a map that MapHelpers.putTwo fills
 * once, with two code and name pairs per call, and that is then wrapped unmodifiable.
 */
package app.status;

import com.google.android.gms.internal.firebase_ml.MapHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ErrorMessages {
    public static final Map messages;

    static {
        HashMap names = new HashMap();
        MapHelpers.putTwo(0, names, "SUCCESS", 10000, "INTERNAL_ERROR");
        MapHelpers.putTwo(10100, names, "SCAN_RESULT_ERROR", 11000, "LOCATION_CLOUD_ERROR");
        messages = Collections.unmodifiableMap(names);
    }

    public static String getErrorMessage(int code) {
        String message = (String) messages.get(Integer.valueOf(code));
        // A code with no entry, such as 5, gets a message made of the unknown-code prefix and that
        // code.
        return message == null ? "unknown error code:" + code : message;
    }
}
