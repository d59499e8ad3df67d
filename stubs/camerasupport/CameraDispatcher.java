/*
 * Stands in for CameraView's callbacks from its engine to the view: the logger, the view, and the
 * options of the camera last opened.
 */
package camerasupport;

public final class CameraDispatcher {
    public Object logger;
    public Object view;
    public volatile CameraSettings openedOptions;
}
