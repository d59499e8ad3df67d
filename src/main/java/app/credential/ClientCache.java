/*
 * Holds one process-wide, raw-typed ConcurrentHashMap shared by every user of the class.
 */
package app.credential;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClientCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
