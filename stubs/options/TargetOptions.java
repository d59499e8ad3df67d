/*
 * Stands in for CameraX's TargetConfig option keys: the target's class and name.
 */
package options;

import impl.Option;

public final class TargetOptions {
    public static final Option OPTION_TARGET_CLASS = new Option("target.class");
    public static final Option OPTION_TARGET_NAME = new Option("target.name");

    private TargetOptions() {
    }
}
