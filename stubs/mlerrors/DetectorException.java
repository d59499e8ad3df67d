/*
 * Stands in for ML Kit's MlKitException: a detector's checked failure.
 */
package mlerrors;

public class DetectorException extends Exception {
    public DetectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
