/*
 * Stands in for the Flutter engine's JNI bridge. No Flutter engine or libflutter.so is here (the
 * host's Flutter side is played by the stand-ins), so there is no library to load and no display
 * refresh rate to pass on.
 */
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterJNI {
    public void loadLibrary(Context context) {
    }

    public void updateRefreshRate() {
    }
}
