/*
 * Maps numeric status codes to fixed message names in a map that MapAndStringHelpers.putTwo fills
 * once, with two code and name pairs per call, and that is then wrapped unmodifiable.
 */
package app.status;

import com.google.android.gms.internal.firebase_ml.MapAndStringHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ErrorMessages {
    public static final Map messages;

    static {
        HashMap names = new HashMap();
        MapAndStringHelpers.putTwo(0, names, "SUCCESS", 10000, "INTERNAL_ERROR");
        MapAndStringHelpers.putTwo(10100, names, "SCAN_RESULT_ERROR", 11000, "LOCATION_CLOUD_ERROR");
        messages = Collections.unmodifiableMap(names);
    }

    public static String getErrorMessage(int code) {
        String message = (String) messages.get(Integer.valueOf(code));
        // A code with no entry, such as 5, gets a message built by MapAndStringHelpers.withPrefix
        // from that code and the unknown-code prefix.
        return message == null ? MapAndStringHelpers.withPrefix(code, "unknown error code:") : message;
    }
}
