/*
 * Stands in for HMS Location's LocationRequest: priority, interval (ms) and smallest displacement
 * (m).
 */
package com.huawei.hms.location;

/**
 * The three values are fixed when the object is made, while HMS's LocationRequest is changed
 * through setters such as setInterval.
 */
public final class LocationRequest {
    private final int priority;
    private final long interval;
    private final float smallestDisplacement;

    public LocationRequest(int priority, long interval, float smallestDisplacement) {
        this.priority = priority;
        this.interval = interval;
        this.smallestDisplacement = smallestDisplacement;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + ", interval=" + interval
                + ", smallestDisplacement=" + smallestDisplacement + "}";
    }
}
