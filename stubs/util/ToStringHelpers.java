/*
 * Stands in for Play Services' Objects.toStringHelper: a helper named after the object's class.
 */
package util;

import com.google.android.gms.internal.vision.ToStringHelper;

public final class ToStringHelpers {
    private ToStringHelpers() {
    }

    public static ToStringHelper of(Object object) {
        return new ToStringHelper(object.getClass().getSimpleName());
    }
}
