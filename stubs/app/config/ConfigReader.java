/*
 * Stands in for AGConnect's config reader: the string at a path of the config, or the default.
 */
package app.config;

public interface ConfigReader {
    String getString(String path, String defaultValue);
}
