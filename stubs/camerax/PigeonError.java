/*
 * Stands in for the Flutter CameraX plugin's FlutterError: a code, a message and details.
 */
package camerax;

public class PigeonError extends RuntimeException {
    public final String code;
    public final Object details;

    public PigeonError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
