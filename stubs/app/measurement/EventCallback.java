/*
 * Stands in for Firebase measurement's event listener.
 */
package app.measurement;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(String origin, String name, Bundle params);
}
