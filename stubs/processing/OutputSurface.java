/*
 * Stands in for CameraX's SurfaceOutput: a surface a processor draws into, until closed.
 */
package processing;

public class OutputSurface {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
