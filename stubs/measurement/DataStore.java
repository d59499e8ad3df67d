/*
 * Stands in for Firebase Analytics' local store: what is kept per app id.
 */
package measurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataStore {
    public final Map<String, Object> apps = new ConcurrentHashMap<>();

    public Object loadForApp(String appId) {
        return apps.get(appId);
    }
}
