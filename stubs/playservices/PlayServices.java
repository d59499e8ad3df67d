/*
 * Stands in for Google Play Services' availability check (0 = available, 1 = missing). Which
 * mobile services the device has comes from the system property ekyc.mobileServices: gms (the
 * default), hms, both or none.
 */
package playservices;

import android.content.Context;

public final class PlayServices {
    public static final PlayServices INSTANCE = new PlayServices();

    private PlayServices() {
    }

    public int isAvailable(Context context, int minVersion) {
        String services = System.getProperty("ekyc.mobileServices", "gms");
        return services.equals("gms") || services.equals("both") ? 0 : 1;
    }
}
