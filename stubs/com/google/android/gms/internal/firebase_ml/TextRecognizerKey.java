/*
 * Stands in for the on-device text recognizer's cache key: the app's persistence key; of(context)
 * makes it.
 */
package com.google.android.gms.internal.firebase_ml;

public record TextRecognizerKey(String persistenceKey) {
    public static TextRecognizerKey of(MlKitContext context) {
        return new TextRecognizerKey(context.app.getPersistenceKey());
    }
}
