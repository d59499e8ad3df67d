/*
 * Stands in for CameraView's camera-opened dispatch, run on the view's main-thread handler: the
 * dispatcher keeps the options of the camera just opened.
 */
package camerasupport;

public final class OpenedDispatch implements Runnable {
    private final CameraDispatcher dispatcher;
    private final CameraSettings options;

    public OpenedDispatch(CameraDispatcher dispatcher, CameraSettings options) {
        this.dispatcher = dispatcher;
        this.options = options;
    }

    @Override
    public void run() {
        dispatcher.openedOptions = options;
    }
}
