/*
 * Stands in for the Flutter CameraX plugin's wrapResult: a reply is a one-item list.
 */
package results;

import java.util.Collections;
import java.util.List;

public final class PigeonResults {
    private PigeonResults() {
    }

    public static List<Object> wrapResult(Object result) {
        return Collections.singletonList(result);
    }
}
