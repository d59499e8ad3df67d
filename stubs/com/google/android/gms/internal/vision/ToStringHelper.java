/*
 * Stands in for Play Services' internal to-string helper: the values put into values, in order,
 * are printed as Name{key=value, ...}.
 */
package com.google.android.gms.internal.vision;

import java.util.LinkedHashMap;

public final class ToStringHelper {
    public final String name;
    public final LinkedHashMap values = new LinkedHashMap();

    public ToStringHelper(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        String separator = "";
        for (Object entry : values.entrySet()) {
            text.append(separator).append(entry);
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
