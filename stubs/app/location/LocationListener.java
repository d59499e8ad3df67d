/*
 * Stands in for Play Services' location callback.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

public interface LocationListener {
    void onLocationResult(LocationResult result);
}
