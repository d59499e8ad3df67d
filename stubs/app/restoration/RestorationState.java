/*
 * Stands in for Flutter's RestorationChannel state: the restoration data and who asked for it.
 */
package app.restoration;

import java.util.HashMap;

public final class RestorationState {
    public byte[] data;
    public boolean frameworkRequestedData;
    public boolean engineProvidedData;
    public boolean waitForData;
    public MethodResultChannel pendingResult;

    public static HashMap packageData(byte[] data) {
        HashMap map = new HashMap();
        map.put("enabled", true);
        map.put("data", data);
        return map;
    }
}
