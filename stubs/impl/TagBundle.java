/*
 * Stands in for CameraX's TagBundle: tags a capture request carries.
 */
package impl;

import java.util.HashMap;
import java.util.Map;

public final class TagBundle {
    public final Map<String, Object> tags = new HashMap<>();
}
