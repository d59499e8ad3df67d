/*
 * Stands in for CameraX's surface processor output formats.
 */
package pipeline;

public enum OutputFormat {
    DEFAULT,
    YUV
}
