/*
 * Stands in for the Flutter CameraX plugin's proxy of the camera API: the registrar it belongs to.
 */
package camerax;

public class CameraInstance {
    public ProxyRegistrar registrar = new ProxyRegistrar();
}
