/*
 * Stands in for Play Services' LocationResult.
 */
package com.google.android.gms.location;

public final class LocationResult {
}
