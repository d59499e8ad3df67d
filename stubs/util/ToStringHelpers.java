/*
 * Stands in for Play Services' Objects.toStringHelper: a helper named after the object's class.
 */
package util;

import com.google.android.gms.internal.vision.l_2;

public final class ToStringHelpers {
    private ToStringHelpers() {
    }

    public static l_2 of(Object object) {
        return new l_2(object.getClass().getSimpleName());
    }
}
