/*
 * Stands in for CameraX's ResolutionStrategy: the bound size and what to do without it.
 */
package resolution;

import android.util.Size;

public final class SizeStrategy {
    public final Size boundSize;
    public final int fallbackRule;

    public SizeStrategy(Size boundSize, int fallbackRule) {
        this.boundSize = boundSize;
        this.fallbackRule = fallbackRule;
    }
}
