/*
 * Stands in for CameraX's capture request as its capture node reads it: the request's id.
 */
package capture;

public class FrameSettings {
    public int id;
}
