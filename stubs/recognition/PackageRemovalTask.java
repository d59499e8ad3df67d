/*
 * Stands in for Huawei Location Kit's cleanup after a package is removed: the activity
 * recognition client, its request mappings by package, its timer and its handler.
 */
package recognition;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public final class PackageRemovalTask {
    public Client client;

    public static final class Client {
        public final Manager manager = new Manager();
        public final Map<String, Object> packageRequests = new HashMap<>();
        public Handler handler;
    }

    public static final class Manager {
        private final Mapping updates = new Mapping();
        private final Mapping transitions = new Mapping();

        public Mapping getRecognitionRequestMapping() {
            return updates;
        }

        public Mapping getTransitionMappingManager() {
            return transitions;
        }

        public void scheduleTimer() {
        }
    }

    public static final class Mapping {
        public final Map<String, Object> byPackage = new HashMap<>();

        public void removeActivityUpdatesMappingInfoByPackageName(String packageName) {
            byPackage.remove(packageName);
        }

        public void removeActivityTransitionMappingInfoByPackageName(String packageName) {
            byPackage.remove(packageName);
        }
    }
}
