/*
 * Stands in for CameraX's DeviceQuirks: the quirk of a given class that this device has, or null.
 */
package app.quirks;

import java.util.ArrayList;

public final class QuirkRegistry {
    public static final QuirkRegistry instance = new QuirkRegistry();
    public final ArrayList<Object> quirks = new ArrayList<>();

    public Object get(Class type) {
        for (Object quirk : quirks) {
            if (type.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
