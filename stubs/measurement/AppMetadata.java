/*
 * Stands in for Firebase Analytics' app metadata: the app id and its consent settings string.
 */
package measurement;

public final class AppMetadata {
    public final String appId;
    public final String consentSettings;

    public AppMetadata(String appId, String consentSettings) {
        this.appId = appId;
        this.consentSettings = consentSettings;
    }
}
