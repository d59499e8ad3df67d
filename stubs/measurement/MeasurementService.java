/*
 * Stands in for Firebase Analytics' measurement service, kept in memory: its store, the consent
 * settings set per app id, and an app instance id made per app id on first request.
 */
package measurement;

import analytics.AnalyticsLogger;

import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MeasurementService {
    public DataStore store;
    public final Map<String, String> consentSettings = new ConcurrentHashMap<>();
    private final Map<String, String> instanceIds = new ConcurrentHashMap<>();
    private final AnalyticsLogger logger = new AnalyticsLogger();

    public void ensureStarted() {
        if (store == null) {
            store = new DataStore();
        }
    }

    public static void checkInitialized(DataStore store) {
        if (store == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public ConsentState getConsent(String appId) {
        return ConsentState.parse(100, consentSettings.get(appId));
    }

    public Bundle getConsentBundle(String appId) {
        ConsentState consent = getConsent(appId);
        Bundle bundle = new Bundle();
        for (ConsentType type : ConsentType.values()) {
            bundle.putString(type.name().toLowerCase(), consent.isGranted(type) ? "granted" : "denied");
        }
        return bundle;
    }

    public AppData getAppData(AppMetadata metadata) {
        return new AppData(instanceIds.computeIfAbsent(metadata.appId, id -> UUID.randomUUID().toString()));
    }

    public AnalyticsLogger logger() {
        return logger;
    }

    public static final class AppData {
        private final String appInstanceId;

        AppData(String appInstanceId) {
            this.appInstanceId = appInstanceId;
        }

        public String getAppInstanceId() {
            return appInstanceId;
        }
    }
}
