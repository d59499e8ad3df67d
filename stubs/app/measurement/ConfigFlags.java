/*
 * Stands in for Firebase measurement's config: a flag's set value, or its default.
 */
package app.measurement;

import java.util.HashMap;

public final class ConfigFlags {
    public static final ConfigFlag ENTRY_EXPIRY = new ConfigFlag("entry_expiry", 3600000L);
    public final HashMap<ConfigFlag, Long> values = new HashMap<>();

    public long getLong(String packageName, ConfigFlag flag) {
        Long value = values.get(flag);
        return value != null ? value : flag.defaultValue;
    }
}
