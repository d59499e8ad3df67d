/*
 * Stands in for Firebase Analytics' utilities: a long value handed to a bundle receiver.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.measurement.BundleReceiver;

public final class AnalyticsUtils {
    public void sendLong(BundleReceiver receiver, Long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        try {
            receiver.send(bundle);
        } catch (RemoteException e) {
            Log.w("FA", "Error returning long value to wrapper", e);
        }
    }
}
