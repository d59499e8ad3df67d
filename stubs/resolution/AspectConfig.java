/*
 * Stands in for CameraX's AspectRatioStrategy: the preferred ratio and what to do without it.
 */
package resolution;

public final class AspectConfig {
    /** 4:3 when available, else the closest. */
    public static final AspectConfig DEFAULT = new AspectConfig(0, 0);

    public final int ratio;
    public final int fallbackRule;

    public AspectConfig(int ratio, int fallbackRule) {
        this.ratio = ratio;
        this.fallbackRule = fallbackRule;
    }
}
