/*
 * Stands in for CameraX's BufferProvider.State.
 */
package encoder;

public enum ProviderState {
    ACTIVE,
    INACTIVE
}
