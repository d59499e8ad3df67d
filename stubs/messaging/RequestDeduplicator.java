/*
 * Stands in for Firebase Messaging's RequestDeduplicator: the requests still running, by key.
 */
package messaging;

import collection.KeyedMap;

public final class RequestDeduplicator {
    public final KeyedMap pending = new KeyedMap();
}
