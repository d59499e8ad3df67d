/*
 * Stands in for CameraX's CaptureStage: the options of one still-capture stage.
 */
package impl;

public final class CaptureStage {
    public static final Option OPTION_QUALITY = new Option("jpegQuality");
    public static final Option OPTION_ROTATION = new Option("rotation");

    public Options options = MutableOptions.create();
}
