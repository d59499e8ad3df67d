/*
 * Stands in for HMS location's activity-recognition service, which this device does not have.
 */
package com.huawei.location.activity;

public final class RiemannSoftArService {
}
