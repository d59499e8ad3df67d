/*
 * Stands in for Firebase Analytics' stored settings: the shared preferences they live in, the
 * session id and end time kept there, and the consent granted (none until granted).
 */
package analytics;

import android.content.SharedPreferences;

import java.util.EnumSet;

import measurement.ConsentType;

import scope.ScopedComponent;

public final class AnalyticsPreferences extends ScopedComponent {
    private final SharedPreferences preferences;
    private final ConsentSettings consentSettings = new ConsentSettings();
    public final LongPreference sessionId;
    private final LongPreference sessionEnd;

    public AnalyticsPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        sessionId = new LongPreference(preferences, "session_id", 0);
        sessionEnd = new LongPreference(preferences, "session_end", 0);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public ConsentSettings getConsentSettings() {
        return consentSettings;
    }

    public boolean isSessionExpired(long now) {
        return now >= sessionEnd.get();
    }

    public static final class ConsentSettings {
        public final EnumSet<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }
}
