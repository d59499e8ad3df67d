/*
 * Stands in for CameraX's image reader listener that counts the images it is handed (under lock)
 * before handling each; the stand-in keeps the count and handles none.
 */
package camera;

public class FrameCounter {
    public final Object lock = new Object();
    public int imageCount;

    public void handleImage(Object imageReader) {
    }
}
