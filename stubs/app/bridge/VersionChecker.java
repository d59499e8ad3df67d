/*
 * Stands in for HMS location-lite's VDR file manager as its download check reads it: whether the
 * check is on and the version kept locally.
 */
package app.bridge;

public class VersionChecker {
    public static boolean enabled;
    public String localVersion = "";

    public static boolean isEnabled() {
        return enabled;
    }
}
