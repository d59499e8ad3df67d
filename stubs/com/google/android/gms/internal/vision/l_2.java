/*
 * Stands in for Play Services' internal to-string helper: the values put into c, in order, are
 * printed as Name{key=value, ...}. It also stands in for Flutter's mouse-cursor plugin: its view (b)
 * and the cursor map shared by all (f).
 */
package com.google.android.gms.internal.vision;

import java.util.LinkedHashMap;

public final class l_2 {
    public final String a;
    public final LinkedHashMap c = new LinkedHashMap();
    public Object b;
    public static app.common.CompactMap f;

    public l_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(a).append('{');
        String separator = "";
        for (Object entry : c.entrySet()) {
            text.append(separator).append(entry);
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
