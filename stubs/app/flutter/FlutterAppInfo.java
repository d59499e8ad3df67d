/*
 * Stands in for the Flutter embedding's FlutterApplicationInfo: the app's native library folder.
 */
package app.flutter;

public final class FlutterAppInfo {
    public final Object nativeLibraryDir;

    public FlutterAppInfo(String nativeLibraryDir) {
        this.nativeLibraryDir = nativeLibraryDir;
    }
}
