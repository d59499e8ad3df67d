/*
 * Stands in for HMS ML's frame parcel sent to the face module: NV21 bytes (format 17) or a bitmap
 * (format 117), with size, rotation, mode and timestamp.
 */
package faceparcel;

import android.graphics.Bitmap;

public final class FrameParcel {
    public byte[] bytes;
    public Bitmap bitmap;
    public long timestamp;
    public int mode;
    public int width;
    public int height;
    public int format;
    public int rotation;
}
