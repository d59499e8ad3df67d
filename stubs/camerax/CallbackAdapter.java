/*
 * Stands in for the Flutter CameraX plugin's a camera state callback made for Dart: the API proxy it reports to.
 */
package camerax;

public final class CallbackAdapter {
    public final CameraInstance host;

    public CallbackAdapter(CameraInstance host) {
        this.host = host;
    }
}
