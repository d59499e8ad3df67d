/*
 * Process-wide registry map; callers synchronize on the map itself.
 */
package app.mlkit.face;

import java.util.HashMap;

public final class AnalyzerRegistry {

    /**
     * Registries keyed by the detector's key.
     */
    public static final HashMap entries = new HashMap<>();
}
