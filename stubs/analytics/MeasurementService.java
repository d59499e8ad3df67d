/*
 * Stands in for Firebase Analytics' remote measurement service.
 */
package analytics;

import android.os.RemoteException;

public interface MeasurementService {
    void setCurrentScreen(String screenName, String screenClass, long screenId, String packageName) throws RemoteException;
}
