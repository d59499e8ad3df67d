/*
 * Stands in for the Flutter CameraX plugin's proxy of the preview API: the registrar it belongs to.
 */
package camerax;

public class PreviewHost {
    public ProxyRegistrar registrar = new ProxyRegistrar();
}
