/*
 * Stands in for CameraView's engine as its start continuation sees it: the dispatcher of its
 * callbacks to the view.
 */
package cameraengine;

import camerasupport.CameraDispatcher;

public class EngineState {
    public CameraDispatcher dispatcher;
}
