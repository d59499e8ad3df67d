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
        HashMap hashMap = new HashMap();
        MapAndStringHelpers.putTwo(0, hashMap, "SUCCESS", 10000, "INTERNAL_ERROR");
        MapAndStringHelpers.putTwo(10100, hashMap, "SCAN_RESULT_ERROR", 11000, "LOCATION_CLOUD_ERROR");
        messages = Collections.unmodifiableMap(hashMap);
    }

    public static String getErrorMessage(int i) {
        String str = (String) messages.get(Integer.valueOf(i));
        // A code with no entry, such as 5, gets a message built by MapAndStringHelpers.withPrefix
        // from that code and the unknown-code prefix.
        return str == null ? MapAndStringHelpers.withPrefix(i, "unknown error code:") : str;
    }
}
