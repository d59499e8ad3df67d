/*
 * Stands in for CameraX's ResolutionSelector: aspect ratio, resolution strategy and filter.
 */
package resolution;

import camerax.SizeConfig;

public final class SizeSelector {
    public final AspectConfig aspect;
    public final SizeStrategy strategy;
    public final SizeConfig filter;

    public SizeSelector(AspectConfig aspect, SizeStrategy strategy, SizeConfig filter) {
        this.aspect = aspect;
        this.strategy = strategy;
        this.filter = filter;
    }
}
