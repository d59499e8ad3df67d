/*
 * Stands in for the Flutter embedding's FlutterLoader: its JNI, app info, executor and init
 * future are kept as objects. The stand-in engine has no native set-up to finish.
 */
package app.flutter;

import android.content.Context;

public final class FlutterLibraryLoader {
    public Object flutterJni;
    public Object appInfo;
    public Object executor;
    public Object initFuture;

    public void ensureInitialized(Context applicationContext, String[] args) {
    }
}
