/*
 * Stands in for Play Services' SuccessContinuation as CameraView's engine uses it on start: makes
 * the next task from the camera options the opening task gave.
 */
package tasks;

public interface ResultContinuation {
    Task onCameraOptions(Object options);
}
