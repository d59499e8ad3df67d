/*
 * Stands in for ML Kit's recognizer options: the model settings they log.
 */
package options;

import settings.ModelSettings;

public final class LoggingOptions {
    public ModelSettings settings;
}
