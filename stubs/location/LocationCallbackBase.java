/*
 * Stands in for Huawei Location Kit's callback base: the last result it recorded and the
 * registration whose client callback receives results.
 */
package location;

import com.huawei.hms.location.LocationResult;

public class LocationCallbackBase {
    public Registration registration;
    public LocationResult lastResult;

    public void recordLocation(LocationResult result) {
        lastResult = result;
    }

    public static final class Registration {
        public Listener callback;
    }

    public interface Listener {
        void onLocationResult(LocationResult result);
    }
}
