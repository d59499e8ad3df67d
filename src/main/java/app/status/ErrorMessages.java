/*
 * Maps numeric status codes to fixed message names in a map that V_2.o fills once, with two code
 * and name pairs per call, and that is then wrapped unmodifiable.
 */
package app.status;

import com.google.android.gms.internal.firebase_ml.V_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ErrorMessages {
    public static final Map messages;

    static {
        HashMap hashMap = new HashMap();
        V_2.o(0, hashMap, "SUCCESS", 10000, "INTERNAL_ERROR");
        V_2.o(10100, hashMap, "SCAN_RESULT_ERROR", 11000, "LOCATION_CLOUD_ERROR");
        messages = Collections.unmodifiableMap(hashMap);
    }

    public static String getErrorMessage(int i) {
        String str = (String) messages.get(Integer.valueOf(i));
        // A code with no entry, such as 5, gets a message built by V_2.h from that code and the
        // unknown-code prefix.
        return str == null ? V_2.h(i, "unknown error code:") : str;
    }
}
