/*
 * Stands in for the Flutter CameraX plugin's proxy of the capture request options API: the
 * registrar it belongs to, and the options made from a map of capture request keys to values.
 */
package camerax;

import android.hardware.camera2.CaptureRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CaptureRequestBuilder {
    public ProxyRegistrar registrar = new ProxyRegistrar();

    public static Object toCaptureOptions(Map<CaptureRequest.Key<?>, Object> options) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(options));
    }
}
