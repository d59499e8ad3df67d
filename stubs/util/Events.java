/*
 * Stands in for HMS ML's analytics event builder: an event holding what it describes.
 */
package util;

import java.util.Collections;
import java.util.Map;

public final class Events {
    private Events() {
    }

    public static Map<String, Object> of(Object detail) {
        return Collections.singletonMap("detail", detail);
    }
}
