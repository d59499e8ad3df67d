/*
 * Stands in for a JWS header entry of HMS's credential SDK: a key and its value.
 */
package app.dispatch;

public final class HeaderConfig {
    public final String key;
    public final String value;

    public HeaderConfig(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
