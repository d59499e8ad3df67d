/*
 * Stands in for the Flutter CameraX plugin's weak reference to a Dart instance: its identifier.
 */
package camerax;

public final class InstanceHandle {
    public final long identifier;

    public InstanceHandle(long identifier) {
        this.identifier = identifier;
    }
}
