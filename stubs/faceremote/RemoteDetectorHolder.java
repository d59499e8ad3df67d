/*
 * Stands in for HMS ML's holder of the one remote face detector.
 */
package faceremote;

import remote.RemoteFaceDetector;

public final class RemoteDetectorHolder {
    public static final RemoteFaceDetector instance = new RemoteFaceDetector();

    private RemoteDetectorHolder() {
    }
}
