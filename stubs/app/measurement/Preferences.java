/*
 * Stands in for Firebase measurement's stored preferences, held in memory.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicLong;

public class Preferences {
    public final AtomicLong storedTimestamp = new AtomicLong();
    public final StoredString storedUri = new StoredString();

    public static final class StoredString {
        public String value;

        public void put(String value) {
            this.value = value;
        }
    }
}
