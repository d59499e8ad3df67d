/*
 * Stands in for Play Services' outlined map and string helpers.
 */
package com.google.android.gms.internal.firebase_ml;

import java.util.Map;

public final class MapAndStringHelpers {
    private MapAndStringHelpers() {
    }

    public static void putTwo(int firstKey, Map map, String firstValue, int secondKey, String secondValue) {
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
