/*
 * Stands in for Play Services' map helper: putTwo puts two entries into a map.
 */
package com.google.android.gms.internal.firebase_ml;

import java.util.Map;

public final class MapHelpers {
    private MapHelpers() {
    }

    public static void putTwo(int firstKey, Map map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }
}
