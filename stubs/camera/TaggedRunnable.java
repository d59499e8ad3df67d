/*
 * Stands in for CameraX's shutdown follow-ups, one Runnable per kind: 14 a camera released, 1 the
 * shutdown finished, 17 a launcher's fetch. Their targets are CameraX internals that no flow of
 * this app starts, so running one does nothing.
 */
package camera;

public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
