/*
 * Stands in for the Flutter CameraX plugin's callback objects made for Dart: its kind and the
 * camera API proxy it reports to.
 */
package camerax;

public final class PigeonCallback {
    public final int kind;
    public final CameraInstance host;

    public PigeonCallback(int kind, CameraInstance host) {
        this.kind = kind;
        this.host = host;
    }
}
