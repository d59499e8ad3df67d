/*
 * Stands in for Huawei Location Kit's location result.
 */
package com.huawei.hms.location;

public final class LocationResult {
}
