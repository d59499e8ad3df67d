/*
 * Stands in for the Flutter CameraX plugin's an image analysis callback made for Dart: the API proxy it reports to.
 */
package camerax;

public final class ImageHostCallback {
    public final ImageHost host;

    public ImageHostCallback(ImageHost host) {
        this.host = host;
    }
}
