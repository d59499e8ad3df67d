/*
 * Stands in for the Flutter CameraX plugin's proxy of the resolution filter API: the registrar it belongs to.
 */
package camerax;

public class SizeHost {
    public ProxyRegistrar registrar = new ProxyRegistrar();
}
