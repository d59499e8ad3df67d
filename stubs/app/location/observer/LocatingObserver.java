/*
 * Stands in for HMS location-lite's observer of locations; it takes them as the platform's
 * LocationListener does.
 */
package app.location.observer;

import android.location.LocationListener;

public interface LocatingObserver extends LocationListener {
}
