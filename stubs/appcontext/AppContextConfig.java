/*
 * Stands in for HMS ML's context settings: the mode is read, never set, here.
 */
package appcontext;

public final class AppContextConfig {
    public static int mode;

    private AppContextConfig() {
    }
}
