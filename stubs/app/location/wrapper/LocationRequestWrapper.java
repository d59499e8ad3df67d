/*
 * Stands in for HMS location-lite's pairing of an update request with its observer.
 */
package app.location.wrapper;

import app.location.observer.LocatingObserver;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;

public final class LocationRequestWrapper {
    public final RequestLocationUpdatesRequest request;
    public final LocatingObserver observer;

    public LocationRequestWrapper(RequestLocationUpdatesRequest request, LocatingObserver observer) {
        this.request = request;
        this.observer = observer;
    }
}
