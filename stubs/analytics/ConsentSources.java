/*
 * Stands in for Firebase Analytics' consent sources: a lower source number takes precedence.
 */
package analytics;

public final class ConsentSources {
    private ConsentSources() {
    }

    public static boolean canOverride(int proposedSource, int storedSource) {
        return proposedSource <= storedSource;
    }
}
