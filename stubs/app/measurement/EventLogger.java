/*
 * Stands in for Firebase measurement's event logger: events go to the Android log.
 */
package app.measurement;

import android.os.Bundle;
import android.util.Log;

public class EventLogger {
    public MeasurementService service;

    public void logEvent(String origin, String name, Bundle params, boolean internal, boolean notifyListeners, long timestamp) {
        Log.i("EventLogger", origin + " " + name + " " + params + " at " + timestamp);
    }
}
