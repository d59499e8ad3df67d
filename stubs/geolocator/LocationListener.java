/*
 * Stands in for the geolocator plugin's position callbacks: a position, or an error code.
 */
package geolocator;

import android.location.Location;

public interface LocationListener {
    void onLocation(Location location);

    void onLocationError(int errorCode);
}
