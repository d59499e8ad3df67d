/*
 * Stands in for CameraView's CameraLogger: a logger bound to a tag.
 */
package logging;

public final class Logger {
    public final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }
}
