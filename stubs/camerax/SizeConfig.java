/*
 * Stands in for CameraX's ResolutionFilter that keeps one size.
 */
package camerax;

import android.util.Size;

public final class SizeConfig {
    public final Size size;

    public SizeConfig(Size size) {
        this.size = size;
    }
}
