/*
 * Stands in for Google Play Services' version constant: the lowest version the SDK accepts.
 */
package playservices;

public final class PlayServicesCodes {
    public static final int MIN_VERSION = 12451000;

    private PlayServicesCodes() {
    }
}
