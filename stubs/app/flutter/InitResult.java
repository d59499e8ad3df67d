/*
 * Stands in for the Flutter embedding's FlutterLoader.InitResult: the app's storage paths.
 */
package app.flutter;

public final class InitResult {
    public final String appStoragePath;
    public final String engineCachesPath;

    public InitResult(String appStoragePath, String engineCachesPath) {
        this.appStoragePath = appStoragePath;
        this.engineCachesPath = engineCachesPath;
    }
}
