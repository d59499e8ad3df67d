/*
 * Stands in for the Flutter loader's background runnable (kind 4, with the init task): prefetching
 * the engine's default fonts, which the stand-in engine does not have.
 */
package runners;

public final class MultiRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public MultiRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
