/*
 * Stands in for CameraView's Frame: one preview frame of the stand-in camera, an NV21 byte[] of
 * size width x height, with its rotation in degrees and a timestamp. The code reads the data's
 * class as dataClass and checks the frame before each read with checkValid().
 */
package frames;

import sizes.Dimensions;

public final class FrameData {
    public final Object data;
    public final Class dataClass;
    public final Dimensions size;
    public final int rotation;
    public final long timestamp;
    private boolean released;

    public FrameData(byte[] data, Dimensions size, int rotation, long timestamp) {
        this.data = data;
        this.dataClass = byte[].class;
        this.size = size;
        this.rotation = rotation;
        this.timestamp = timestamp;
    }

    public void checkValid() {
        if (released) {
            throw new IllegalStateException("The frame was released.");
        }
    }

    public void release() {
        released = true;
    }
}
