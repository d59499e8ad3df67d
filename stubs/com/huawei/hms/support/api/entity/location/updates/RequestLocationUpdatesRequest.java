/*
 * Stands in for HMS Location's request for location updates: the location request it carries.
 */
package com.huawei.hms.support.api.entity.location.updates;

import com.huawei.hms.location.LocationRequest;

public final class RequestLocationUpdatesRequest {
    private final LocationRequest locationRequest;

    public RequestLocationUpdatesRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }
}
