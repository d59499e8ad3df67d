/*
 * Stands in for a Firebase measurement config flag: a name and its default value.
 */
package app.measurement;

public final class ConfigFlag {
    public final String name;
    public final long defaultValue;

    public ConfigFlag(String name, long defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
