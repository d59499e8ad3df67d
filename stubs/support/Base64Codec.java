/*
 * Stands in for Huawei UCS's Base64 helper: hands on to android.util.Base64 with the same flags
 * (2 no wrap, 8 URL-safe).
 */
package support;

import android.util.Base64;

public final class Base64Codec {
    private Base64Codec() {
    }

    public static String encode(int flags, byte[] data) {
        return Base64.encodeToString(data, flags);
    }
}
