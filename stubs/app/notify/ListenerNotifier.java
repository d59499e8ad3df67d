/*
 * Stands in for Play Services' listener notifier.
 */
package app.notify;

import app.location.LocationListener;

public interface ListenerNotifier {
    void notifyListener(LocationListener listener);
}
