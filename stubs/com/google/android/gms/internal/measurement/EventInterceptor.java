/*
 * Stands in for the Firebase measurement event interceptor that the dynamite service adapts.
 */
package com.google.android.gms.internal.measurement;

public class EventInterceptor {
}
