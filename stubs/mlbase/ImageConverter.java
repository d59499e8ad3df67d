/*
 * Stands in for HMS ML's image helper: YV12 (Y plane, then V, then U) to NV21 (Y plane, then
 * V and U interleaved).
 */
package mlbase;

public final class ImageConverter {
    private ImageConverter() {
    }

    public static byte[] yv12ToNv21(byte[] yv12) {
        int lumaSize = yv12.length * 2 / 3;
        int chromaSize = (yv12.length - lumaSize) / 2;
        byte[] nv21 = new byte[yv12.length];
        System.arraycopy(yv12, 0, nv21, 0, lumaSize);
        for (int i = 0; i < chromaSize; i++) {
            nv21[lumaSize + 2 * i] = yv12[lumaSize + i];
            nv21[lumaSize + 2 * i + 1] = yv12[lumaSize + chromaSize + i];
        }
        return nv21;
    }
}
