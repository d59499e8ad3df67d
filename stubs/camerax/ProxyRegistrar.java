/*
 * Stands in for the Flutter CameraX plugin's ProxyApiRegistrar: the instance manager that maps Dart
 * identifiers to objects, and the display of the context it was made with (null without one).
 */
package camerax;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class ProxyRegistrar {
    public Object instanceManager = new InstanceManager();
    public Context context;

    public Display getDisplay() {
        return context == null ? null : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
