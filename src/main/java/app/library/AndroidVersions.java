/*
 * Holds a read-only map of version labels, built once at class load by the MapHelpers.putTwo
 * calls plus a direct entry mapping 25 to "Android7".
 */
package app.library;

import com.google.android.gms.internal.firebase_ml.MapHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidVersions {

    public static final Map versionNames;

    static {
        HashMap names = new HashMap();
        MapHelpers.putTwo(29, names, "Android10", 30, "Android11");
        MapHelpers.putTwo(28, names, "Android9", 26, "Android8");
        MapHelpers.putTwo(27, names, "Android8", 24, "Android7");
        names.put(25, "Android7");
        // Because of the wrapping, put on versionNames throws UnsupportedOperationException, so
        // callers cannot alter the shared table.
        versionNames = Collections.unmodifiableMap(names);
    }
}
