/*
 * Stands in for the Flutter CameraX plugin's instance manager: objects by their Dart identifier.
 */
package camerax;

import java.util.HashMap;
import java.util.Map;

public final class InstanceManager {
    public final Map<Long, Object> instances = new HashMap<>();

    public void addInstance(long identifier, Object instance) {
        instances.put(identifier, instance);
    }
}
