/*
 * Stands in for CameraX's SessionConfig: the surfaces of one use case's session and its error
 * listener.
 */
package camcore;

import core.SurfaceHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SessionEntry {
    public final List<SurfaceHandle> surfaces = new ArrayList<>();
    public ErrorListener errorListener;

    public Collection<SurfaceHandle> getSurfaces() {
        return surfaces;
    }
}
