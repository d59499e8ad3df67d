/*
 * Stands in for the Flutter CameraX plugin's proxy of the image analysis API: the registrar it belongs to.
 */
package camerax;

public class ImageHost {
    public ProxyRegistrar registrar = new ProxyRegistrar();
}
