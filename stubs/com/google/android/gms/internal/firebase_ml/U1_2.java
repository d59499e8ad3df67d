/*
 * Stands in for the on-device text recognizer's cache key (R8 name U1_2 in the code): the app's
 * persistence key; a(context) makes it.
 */
package com.google.android.gms.internal.firebase_ml;

public record U1_2(String persistenceKey) {
    public static U1_2 a(y1_2 context) {
        return new U1_2(context.a.getPersistenceKey());
    }
}
