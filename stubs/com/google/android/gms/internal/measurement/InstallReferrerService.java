/*
 * Stands in for the Install Referrer service interface that measurement binds to.
 */
package com.google.android.gms.internal.measurement;

public interface InstallReferrerService {
}
